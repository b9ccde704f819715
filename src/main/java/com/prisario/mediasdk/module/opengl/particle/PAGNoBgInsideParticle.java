/*
 * Places the PAG file with the matrix from the inherited insideCenter() when it is prepared. Every
 * draw, status and timestamp override forwards to a static ThemeRenderDispatcher method and passes
 * this instance, so the per-frame work happens in the dispatcher, not in this class.
 */
package com.prisario.mediasdk.module.opengl.particle;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import org.libpag.PAGFile;

public class PAGNoBgInsideParticle extends PAGNoBgParticle {

    public PAGNoBgInsideParticle() {

    }

    public PAGNoBgInsideParticle(PAGFile pagFile) {
        super(pagFile);
    }

    public PAGNoBgInsideParticle(boolean needMute, String musicBgPath) {
        super(needMute, musicBgPath);
    }

    @Override
    public void pagFilePrepare() {
        // The matrix is computed each time the file is prepared. mPAGFile must already be non-null
        // here, or setMatrix throws.
        Matrix matrix = this.insideCenter();
        this.mPAGFile.setMatrix(matrix);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int currentPhotoIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, currentPhotoIndex);
    }

    @Override
    public void drawVideoFrame(int currentPhotoIndex) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, currentPhotoIndex);
    }

    @Override
    public void drawIndependentBg(int currentPhotoIndex) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, currentPhotoIndex);
    }

    @Override
    public void onDrawFrame(int currentPhotoIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, currentPhotoIndex);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        // The status comes from the dispatcher for this instance and is not computed here.
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onDrawFrame() {
        ThemeRenderDispatcher.dispatchSurfaceCreated(this);
    }

    @Override
    public void doDraw(@NonNull Object... args) {
        // The whole args array goes to the dispatcher, and @NonNull marks that the array itself
        // must not be null.
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void setCurrentMurPts(Long currentTimeUs) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentTimeUs);
    }
}
