/*
 * Applies the platform media AutoFixEffect to the editor's bitmap on a GLSurfaceView, with a seek
 * bar setting its strength, and sends the result to the activity on save. When the surface is
 * created, the GL thread uploads the bitmap into textures[0]; the first frame creates the effect,
 * and each frame applies it into textures[1] and draws that texture. Seek bar changes set the
 * effect's "scale" parameter and request a redraw. Save reads textures[1] back on the GL thread
 * through a temporary framebuffer. Rendering happens only on request, so every change has to call
 * requestRender.
 */
package com.prisario.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prisario.photoeditor.activity.PhotoEditorActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.welmerix.common.view.seekbar.CustomSeekBar;
import com.welmerix.common.view.seekbar.SeekBar;

import gles.GLHelper;
import gles.TextureRenderer;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import listener.SeekBarListener;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class HDRFragment extends BaseFragment implements GLSurfaceView.Renderer, SeekBarListener, View.OnClickListener, View.OnTouchListener {

    private PhotoEditorActivity activity;
    private GLSurfaceView glView;
    private CustomSeekBar seekBar;
    private Bitmap bitmap;
    /**
     * Index 0 holds the uploaded source image and index 1 the effect output; both ids come from
     * glGenTextures in uploadTexture.
     */
    private int[] textures = new int[2];
    private TextureRenderer textureRenderer = new TextureRenderer();
    private EffectContext effectContext;
    private Effect hdrEffect;
    private TextView valueText;

    @Override
    protected int getLayoutId() {
        return ResourceIdsPrimary.fragmentHdr;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // onTouch always returns true, so the root consumes stray touches.
        view.setOnTouchListener(this);
        bitmap = activity.getCurrentBitmap();
        glView = view.findViewById(ResourceIds.glSurfaceView);
        // Requests a GLES 2.0 context with 8-bit RGBA, a 16-bit depth buffer and no stencil
        // buffer.
        glView.setEGLContextClientVersion(2);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.setRenderer(this);
        glView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // Frames are drawn only when requested, which is why onProgressChanged calls requestRender
        // itself.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        seekBar = view.findViewById(ResourceIds.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        valueText = view.findViewById(ResourceIds.seekBarValue);
        // The label starts at 0, matching the scale of 0 that createEffect sets.
        valueText.setText("0");
        view.findViewById(ResourceIds.btnReset).setOnClickListener(this);
        view.findViewById(ResourceIds.btnClose).setOnClickListener(this);
        view.findViewById(ResourceIds.btnSave).setOnClickListener(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Must run on the GL thread with the context current. It attaches the texture to a fresh
     * framebuffer and reads width*height*4 RGBA bytes, so 1000x800 needs 3,200,000 bytes, then
     * copies them straight into an ARGB_8888 bitmap.
     */
    public Bitmap captureFrame(int textureId, int width, int height) {
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        ByteBuffer pixelBuffer = ByteBuffer.allocate(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        resultBitmap.copyPixelsFromBuffer(pixelBuffer);
        // Unbinding and deleting the framebuffer frees it after each capture, while the texture
        // itself stays intact.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        return resultBitmap;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btnClose) {
            handleBackPressed();
        } else if (id == ResourceIds.btnSave) {
            // queueEvent runs the read on the GL thread, where the context is current, and the
            // bitmap is handed back through runOnUiThread.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    Bitmap captureBitmap = captureFrame(textures[1], bitmap.getWidth(), bitmap.getHeight());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.updateBitmap(captureBitmap);
                            handleBackPressed();
                        }
                    });
                }
            });
        } else if (id == ResourceIds.btnReset) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        createEffect();
        applyEffect();
        renderTexture();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Skips the resize if textureRenderer is null.
        if (textureRenderer != null) {
            textureRenderer.updateViewSize(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int blackGround = activity.getResources().getColor(ColorIds.editorBackground);
        GLES20.glClearColor(Color.red(blackGround) / 255f, Color.green(blackGround) / 255f, Color.blue(blackGround) / 255f, 1f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        //开启Effect：
        effectContext = EffectContext.createWithCurrentGlContext();
        // The effect context and the renderer both need the GL context that is current only on
        // this thread, so they are set up here rather than in initViews.
        textureRenderer.init();
        uploadTexture();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // hdrEffect is null until the first frame, so earlier slider moves change nothing, not
        // even the label; progress 50 sets scale 0.5.
        if (hdrEffect != null) {
            valueText.setText(String.valueOf(progress));
            hdrEffect.setParameter("scale", progress / 100f);
            glView.requestRender();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void applyEffect() {
        try {
            // Reads textures[0] and writes textures[1] at the bitmap's size; if apply throws, the
            // trace is printed and renderTexture still draws whatever textures[1] holds.
            if (hdrEffect != null) {
                hdrEffect.apply(textures[0], bitmap.getWidth(), bitmap.getHeight(), textures[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createEffect() {
        if (hdrEffect == null) {
            // The effect is created by its platform class name through the context's factory, once
            // per fragment, with scale starting at 0.
            hdrEffect = effectContext.getFactory().createEffect("android.media.effect.effects.AutoFixEffect");
            hdrEffect.setParameter("scale", 0f);
        }
    }

    /**
     * Only textures[0] receives the image; textures[1] is left for the effect to fill.
     */
    private void uploadTexture() {
        // 生成两个OpenGL纹理ID。
        GLES20.glGenTextures(2, textures, 0);
        // 根据图片的尺寸设置纹理Renderer
        textureRenderer.updateTextureSize(bitmap.getWidth(), bitmap.getHeight());
        // 将加载的位图纹理绑定到在第一个索引上创建的OpenGL ES纹理。
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // 这告诉在OpenGL ES的纹理对象加载图片。
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // 设置正确的参数。
        GLHelper.initTexParams();
    }

    private void renderTexture() {
        // 绘制处理后的纹理
        textureRenderer.renderTexture(textures[1]);
    }
}
