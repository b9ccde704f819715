/*
 * Plays a PAG composition into an offscreen GL texture and blends that texture over whatever is
 * already drawn. onSurfaceCreated builds the filter and the PAG player; onSurfaceChanged stores
 * the output size, allocates an RGBA texture of that size, points the player's surface at it and
 * fits the composition. Every draw call then sets the player's progress, flushes it into the
 * texture and draws the texture through the filter. The progress fraction is the shared state:
 * onDrawFrame advances it by one frame, while setCurrentMurPts sets it from a playback time.
 * onDestroy frees the player, the filter and the texture.
 */
package com.prisario.mediasdk.module.opengl.particle;

import android.graphics.Matrix;
import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.filter.BaseFilter;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.RenderListener;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import org.libpag.PAGFile;
import org.libpag.PAGPlayer;
import org.libpag.PAGSurface;

import java.io.File;

import config.AppConfig;

/**
 * A particle overlay played from a PAG file with a transparent background: each frame the PAG
 * player renders the next frame into a texture, which is blended over the picture.
 */
public class PAGNoBgParticle implements RenderListener {

    protected PAGFile mPAGFile;
    protected PAGPlayer player;
    protected BaseFilter filter;
    protected int outputWidth;
    protected int outputHeight;
    /**
     * Fraction of the composition's duration that is shown; it wraps back by one once it passes 1.
     */
    protected double progress;
    /**
     * GL name of the texture the player renders into; 0 means none is allocated, which
     * onSurfaceChanged and onDestroy check before deleting it.
     */
    private final int[] texture = new int[1];
    private boolean mute;

    public PAGNoBgParticle() {
    }

    public PAGNoBgParticle(PAGFile pagFile) {
        this.mPAGFile = pagFile;
    }

    /** Plays the PAG file at path (".pag" may be left off); needMute silences its audio. */
    public PAGNoBgParticle(boolean needMute, String path) {
        this.mute = needMute;
        if (path != null) {
            // A path that is not an existing file gets ".pag" added, so "a/b" loads "a/b.pag". A
            // null path leaves mPAGFile null, and render then draws nothing.
            String file = new File(path).isFile() ? path : path + ".pag";
            this.mPAGFile = PAGFile.Load(file);
        }
    }

    public PAGFile getPAGFile() {
        return mPAGFile;
    }

    public boolean isMute() {
        return mute;
    }

    /** Fits the PAG file's composition to the output; the default centres it inside. */
    public void pagFilePrepare() {
        if (mPAGFile != null) {
            mPAGFile.setMatrix(insideCenter());
        }
    }

    /** Scales the composition to fit inside the output, centred. */
    protected Matrix insideCenter() {
        Matrix matrix = new Matrix();
        // Before onSurfaceChanged sets a non-zero size, or without a file, the identity matrix is
        // returned.
        if (mPAGFile == null || outputWidth == 0 || outputHeight == 0) return matrix;
        // Example: a 1080x1920 output and a 720x720 file give scale min(1.5, 2.667) = 1.5, a
        // 1080x1080 composition and a translation of (0, 420).
        float scale = Math.min(outputWidth / (float) mPAGFile.width(), outputHeight / (float) mPAGFile.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate((outputWidth - mPAGFile.width() * scale) / 2f, (outputHeight - mPAGFile.height() * scale) / 2f);
        return matrix;
    }

    /** Scales the composition to cover the output, centred (the overflow is cut). */
    protected Matrix cropCenter() {
        Matrix matrix = new Matrix();
        if (mPAGFile == null || outputWidth == 0 || outputHeight == 0) return matrix;
        // Same output and file: scale max(1.5, 2.667) = 2.667, a 1920x1920 composition and a
        // translation of (-420, 0), so the sides are cut.
        float scale = Math.max(outputWidth / (float) mPAGFile.width(), outputHeight / (float) mPAGFile.height());
        matrix.postScale(scale, scale);
        matrix.postTranslate((outputWidth - mPAGFile.width() * scale) / 2f, (outputHeight - mPAGFile.height() * scale) / 2f);
        return matrix;
    }

    @Override
    public void onSurfaceCreated() {
        filter = new BaseFilter();
        filter.create();
        player = new PAGPlayer();
    }

    @Override
    public void onSurfaceChanged(int x, int y, int width, int height, int mVideoW, int mVideoH) {
        outputWidth = width;
        outputHeight = height;
        // A size change can arrive without an earlier onSurfaceCreated, so the filter and player
        // are built here when missing.
        if (filter == null) {
            onSurfaceCreated();
        }
        filter.onSizeChanged(width, height);
        // The old texture is deleted on each resize so that a new one of the new size replaces it
        // without leaking.
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
        }
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Only storage is allocated (null data); the pixels come from the player's flush.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        player.setSurface(PAGSurface.FromTexture(texture[0], width, height));
        player.setComposition(mPAGFile);
        filter.setTextureId(texture[0]);
        // Prepared last because the matrix depends on the outputWidth and outputHeight set above.
        pagFilePrepare();
    }

    /** Duration of the PAG file in ms (0 without one). */
    public long getDuration() {
        // The file's duration is in microseconds, as setCurrentMurPts also treats it, so dividing
        // by 1000 gives ms.
        return mPAGFile == null ? 0 : mPAGFile.duration() / 1000;
    }

    /** Renders the current progress and blends it over the output. */
    protected void render() {
        if (player == null || mPAGFile == null) return;
        player.setProgress(progress);
        player.flush();
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source factor ONE treats the rendered texture as premultiplied alpha; blending is
        // switched off afterwards so it does not affect later draws.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        filter.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** Advances one frame (looping) and draws. */
    @Override
    public void onDrawFrame() {
        long duration = getDuration();
        if (duration > 0) {
            // Each frame adds FRAME_INTERVAL / duration, for example FRAME_INTERVAL / 2000 for a
            // 2000 ms file. With no file the duration is 0 and progress does not move.
            progress += AppConfig.FRAME_INTERVAL / (double) duration;
            if (progress > 1) progress -= 1;
        }
        render();
    }

    @Override
    public void onDrawFrame(int oesTextureId) {
        // The texture id and the action status are ignored: every onDrawFrame variant advances and
        // draws the same way.
        onDrawFrame();
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int oesTextureId) {
        onDrawFrame();
    }

    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void drawIndependentBg(int oesTextureId) {
        // Draws at the current progress without advancing it.
        render();
    }

    @Override
    public void drawVideoFrame(int oesTextureId) {
        render();
    }

    public void doDraw(Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    /** Shows the frame at the playback time currentTimeUs (looping). */
    public void setCurrentMurPts(Long currentTimeUs) {
        if (mPAGFile == null || currentTimeUs == null) return;
        long durationUs = mPAGFile.duration();
        if (durationUs > 0) {
            // Example: a duration of 2,000,000 µs and a time of 4,500,000 µs give 500,000 /
            // 2,000,000 = 0.25. A null time or a zero duration leaves progress as it was.
            progress = (currentTimeUs % durationUs) / (double) durationUs;
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        if (filter != null) {
            filter.onDestroy();
        }
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            // Reset to 0 so that a later onSurfaceChanged or onDestroy does not delete the same
            // name again.
            texture[0] = 0;
        }
    }
}
