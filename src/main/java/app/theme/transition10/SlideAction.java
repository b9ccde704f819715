/*
 * Moves one image layer through four timed phases: enter, stay, a second stay stage and out. The
 * constructor converts the millisecond timings to frame counts once. Each drawFrame takes the
 * current phase's animation matrix, multiplies it by a fixed 45 degree perspective projection,
 * draws the image or its GPU filter, then advances frameIndex and the phase. Subclasses hook in
 * through initWidget at the end of the constructor, drawFramePre before the image, drawWiget after
 * it and onHoldFinished after the hold.
 */
package app.theme.transition10;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;

import config.AppConfig;
import filter.ImageFilter;

public class SlideAction extends ActionLayer {
    /**
     * Hold length in ms, never below minHoldTime. Subclass constructors read it to size
     * stayAction2.
     */
    protected int holdDuration;
    /**
     * The frame at which STAY ends and STAT_NEXT begins.
     */
    protected int holdEnd;
    protected ActionAnimation stayAction2;

    public SlideAction(int totalTime, int enterTime, int minHoldTime, int nextStageTime, int outTime) {
        this.totalTime = totalTime;
        // Field of view 45 degrees, aspect 1.0, near plane 1 and far plane 10.
        Matrix.perspectiveM(this.projectionMatrix, 0, 45.0f, 1.0f, 1.0f, 10.0f);
        this.status = ActionStatus.ENTER;
        this.frameIndex = 0;
        // durations are given in milliseconds and converted to frame counts
        totalFrames = (int) Math.ceil(AppConfig.frameRate * totalTime / 1000.0f);
        // Integer division truncates; at 30 frames per second a 1200 ms enter ends at frame 36.
        enterEndFrame = AppConfig.frameRate * enterTime / 1000;
        // The hold in ms never drops below minHoldTime. For example, 8000 total with 1200, 2000,
        // 1000, 1200 gives max(2000, 3600) = 3600.
        holdDuration = Math.max(minHoldTime, (totalTime - enterTime) - minHoldTime - outTime);
        holdEnd = ((enterTime + holdDuration) * AppConfig.frameRate) / 1000;
        // The second stage lasts nextStageTime. For an 8000 ms item at 30 fps, holdEnd = (1200 +
        // 3600) * 30 / 1000 = 144 and outEndFrame = 144 + 30 = 174, after which OUT runs.
        this.outEndFrame = this.holdEnd + ((nextStageTime * AppConfig.frameRate) / 1000);
        // Called last, after totalTime is set but before any subclass constructor body or field
        // initializer runs.
        initWidget();
    }

    protected void onHoldFinished() {
    }

    @Override
    public void drawFrame() {
        drawFramePre();
        switch (this.status) {
            case ENTER:
                if (this.enterAnimation != null) {
                    this.transformMatrix = this.enterAnimation.getMatrix();
                    // Only ENTER and OUT update useAlpha and alpha; the two stay stages keep
                    // whatever the last enter frame set.
                    this.useAlpha = this.enterAnimation.isAlphaEnabled();
                    if (this.useAlpha) {
                        this.alpha = this.enterAnimation.getAlpha();
                        break;
                    }
                }
                break;
            case STAY:
                if (this.stayAction != null) {
                    this.transformMatrix = this.stayAction.getMatrix();
                    break;
                } else {
                    NoneStayAction();
                    break;
                }
            case STAT_NEXT:
                if (this.stayAction2 != null) {
                    this.transformMatrix = this.stayAction2.getMatrix();
                    break;
                } else {
                    NoneStayAction();
                    break;
                }
            case OUT:
                if (this.outAnimation != null) {
                    this.transformMatrix = this.outAnimation.getMatrix();
                    this.useAlpha = this.outAnimation.isAlphaEnabled();
                    if (this.useAlpha) {
                        this.alpha = this.outAnimation.getAlpha();
                        break;
                    }
                }
                break;
        }
        // With ignoreMatrix set, the phase matrix is used unprojected and shared by reference.
        // Otherwise a fresh array holds the projection times the transform.
        this.finalMatrix = this.ignoreMatrix ? this.transformMatrix : new float[16];
        if (!this.ignoreMatrix) {
            Matrix.multiplyMM(this.finalMatrix, 0, this.projectionMatrix, 0, this.transformMatrix, 0);
        }
        wedThemeSpecialDeal();
        setMatrix(this.finalMatrix);
        if (this.useAlpha) {
            setAlpha(this.alpha);
        }
        ImageFilter filterGpu = this.gpuFilter;
        if (filterGpu != null) {
            filterGpu.setMatrix(this.finalMatrix);
            this.gpuFilter.drawTexture(this.originTexture);
        } else {
            draw();
        }
        drawWiget();
        this.frameIndex++;
        // Each transition checks for the previous status, so phases only advance in the order
        // ENTER, STAY, STAT_NEXT, OUT, and OUT is never left.
        if (this.frameIndex >= this.enterEndFrame && this.status == ActionStatus.ENTER) {
            this.status = ActionStatus.STAY;
        }
        if (this.frameIndex >= this.holdEnd && this.status == ActionStatus.STAY) {
            this.status = ActionStatus.STAT_NEXT;
        }
        if (this.frameIndex >= this.outEndFrame && this.status == ActionStatus.STAT_NEXT) {
            this.status = ActionStatus.OUT;
        }
        // Checked after the increment, so the hook first runs at the end of the frame drawn with
        // index holdEnd and then on every later frame.
        if (this.frameIndex > this.holdEnd) {
            onHoldFinished();
        }
    }
}
