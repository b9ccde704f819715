/*
 * Renders a video clip through an external OES texture. onSurfaceCreated generates the texture,
 * wraps it in a SurfaceTexture and hands its id to a VideoTextureFilter, which does the drawing
 * and receives the intensity, zoom, color, rotation and surface-size settings forwarded here. Each
 * frame, onDrawFrameStatus latches the newest image and reports whether the clip is entering or
 * staying. onSurfaceCreated must run on the GL thread before drawing, and a video item must be set
 * before anything is drawn.
 */
package com.prisario.mediasdk.module.playControl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.entity.MediaType;
import com.prisario.mediasdk.module.entity.VideoMediaItem;
import com.prisario.mediasdk.module.opengl.filter.VideoTextureFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;

public class VideoSurfaceRenderer implements RenderListener {
    private int[] textures = new int[1];
    private SurfaceTexture surfaceTexture;
    private int rotation;
    private VideoTextureFilter filter;
    private int currentTime;

    private VideoMediaItem videoItem;
    private boolean entering;

    public VideoSurfaceRenderer() {
        filter = new VideoTextureFilter();
    }

    /**
     * 创建SurfaceTexture实例
     */
    private void createSurfaceTexture() {
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, 256, 2, 0, GLES20.GL_RGB,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        // Frames written to this SurfaceTexture reach textures[0] only when updateTexImage is
        // called, so the texture is generated before the wrapper is made.
        surfaceTexture = new SurfaceTexture(textures[0]);
    }

    /**
     * 设置滤镜效果强度
     */
    public void setFilterIntensity(float intensity) {
        filter.setIntensity(intensity);
    }

    public void setZoomScale(float zoomScale) {
        filter.setZoomScale(zoomScale);
    }

    public void setBackgroundColor(int color) {
        filter.setBackgroundColor(color);
    }

    /**
     * Prepares and sets up the filter but leaves videoItem unchanged, so onDrawFrameStatus keeps
     * returning STAY until setMediaItem or prepareMediaItem supplies an item.
     */
    public void loadVideo(VideoMediaItem videoClip) {
        // 准备滤镜
        filter.prepareMediaItem(videoClip);
        filter.setup();
    }

    @Override
    public void drawIndependentBg(int oesTextureId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, oesTextureId);
    }

    @Override
    public void drawVideoFrame(int oesTextureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, oesTextureId);
    }

    public int getOutputTexture() {
        return filter.getOutputTexture();
    }

    @Override
    public void onDestroy() {
        // surfaceTexture is still null if onSurfaceCreated never ran, hence the checks before
        // releasing.
        if (filter != null) {
            filter.onDestroy();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }

    @Override
    public void onDrawFrame() {

    }


    public ActionStatus onDrawFrameStatus() {


        //更新显示图片OES
        try {
            // Latches the newest frame into textures[0]; this needs the GL context current, and a
            // failure is only printed, so the previously latched image is drawn instead.
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 片段未找到
        if (videoItem == null) return ActionStatus.STAY;
        // 从进入片段设置为false
        if (entering && currentTime > (videoItem.getPagDuration() == 0 ? 1200 : (int) videoItem.getPagDuration())) {
            entering = false;
            return ActionStatus.STAY;
        }
        filter.setTextureId(textures[0]);
        //绘制当前视频帧
        if ((videoItem.getTransitionFilter() != null && currentTime < 1200) || entering) {
            filter.drawFrame();
            return ActionStatus.ENTER;
        } else {
            filter.drawFrame();
            return ActionStatus.STAY;
        }
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int mVideoW, int mVideoH) {
        // 滤镜处理视图
        filter.onSurfaceChanged(x, y, width, height, mVideoW, mVideoH);
    }

    @Override
    public void onSurfaceCreated() {
        //创建SurfaceTexture实例
        createSurfaceTexture();
        //2.创建滤镜(VideoTextureFilter)
        filter.create();
        // The filter must sample the freshly generated texture, so its id is given after create.
        filter.setTextureId(textures[0]);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void updateRotation(MediaItem clip) {
        if (clip != null) {
            setRotation(clip.getRotation());
        }
    }

    public void setCurrentTime(int time) {
        this.currentTime = time;
    }

    // 设置视频旋转角度
    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (filter != null) {
            filter.setRotation(rotation);
        }
    }

    // 设置视频片段
    public void setMediaItem(MediaItem item) {
        // Items of any other type are ignored, keeping the previous videoItem and filter item.
        if (item.getMediaType() != MediaType.VIDEO) return;
        videoItem = (VideoMediaItem) item;
        filter.setMediaItem(item);
    }

    /**
     * Sets the item for status checks only; the filter is not told about it.
     */
    public void assignVideoItem(VideoMediaItem item) {
        this.videoItem = item;
    }

    public void prepareMediaItem(MediaItem item) {
        // Unlike setMediaItem, the cast is unchecked, so the item must be a VideoMediaItem.
        this.videoItem = (VideoMediaItem) item;
        filter.prepareMediaItem(item);
    }

    @Override
    public void onDrawFrame(int oesTextureId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, oesTextureId);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int oesTextureId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, oesTextureId);
    }
}
