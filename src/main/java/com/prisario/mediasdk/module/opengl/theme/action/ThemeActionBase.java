/*
 * Draws one themed layer through four phases: enter, stay, next-stay and out. On each frame it
 * takes the model matrix from the current phase's animation and, unless skipPerspective is set,
 * multiplies it by a fixed 45-degree perspective projection. The constructor turns the millisecond
 * phase lengths into frame boundaries at AppConfig.frameRate. drawFrame draws through imageFilter
 * when one is set and through draw otherwise, then increments frameIndex and advances status.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import android.opengl.Matrix;
import config.AppConfig;
import filter.ImageFilter;

public class ThemeActionBase extends ActionLayer {

    protected int stayDuration;
    protected ActionAnimation stayAction;

    protected int stayEndFrame;

    protected int duration;
    protected int outStartFrame;
    /** Stay animation of the STAY phase; stayAction then runs in STAT_NEXT. */
    protected ActionAnimation primaryStayAction;
    protected float[] actionMatrix = new float[16];
    protected float[] mvpMatrix = new float[16];
    protected boolean alphaEnabled;
    /** Draw without the perspective projection. */
    protected boolean skipPerspective;
    protected ImageFilter imageFilter;
    /** Length in ms of the next-stay (STAT_NEXT) phase, the outTime given to the constructor. */
    protected int secondStayDuration;

    public ThemeActionBase(int duration, int enterTime, int stayTime, int outTime, int firstFrameOffset) {
        this.duration = duration;
        Matrix.perspectiveM(projectionMatrix, 0, 45.0f, 1f, 1f, 10f);
        status = ActionStatus.ENTER;
        frameIndex = 0;
        totalFrames = (int) Math.ceil(AppConfig.frameRate * duration / 1000f);
        // the stay phase lasts at least stayTime, or longer if the total duration leaves room
        int stayDuration = duration - enterTime - stayTime - firstFrameOffset;
        this.stayDuration = Math.max(stayTime, stayDuration);
        enterEndFrame = (int) Math.ceil(AppConfig.frameRate * enterTime / 1000f);
        // Example at 30 fps with duration 3000, enterTime 500, stayTime 1000, outTime 500 and
        // offset 0: stayDuration is max(1000, 1500) = 1500, enterEndFrame is ceil(15) = 15,
        // stayEndFrame is 2000*30/1000 = 60, and outStartFrame is 60 + 15 = 75. Unlike
        // enterEndFrame, the last two use integer division, which rounds down.
        stayEndFrame = (enterTime + this.stayDuration) * AppConfig.frameRate / 1000;
        outStartFrame = stayEndFrame + AppConfig.frameRate * outTime / 1000;
        secondStayDuration = outTime;
        initWidget();
    }

    protected void onStayEnded() {

    }

    @Override
    public void drawFrame() {
        drawFramePre();
        switch (status) {
            case ENTER:
                if (enterAnimation != null) {
                    actionMatrix = enterAnimation.getMatrix();
                    // This is an assignment, not a comparison: alphaEnabled records whether the
                    // enter animation uses alpha, and alpha is copied only in that case.
                    if (alphaEnabled = enterAnimation.isAlphaEnabled()) {
                        alpha = enterAnimation.getAlpha();
                    }
                }
                break;
            case STAY:
                // Without a primary stay animation, NoneStayAction is called and actionMatrix is
                // not reassigned here.
                if (primaryStayAction == null) {
                    NoneStayAction();
                } else {
                    actionMatrix = primaryStayAction.getMatrix();
                }
                break;
            case STAT_NEXT:
                if (stayAction == null) {
                    NoneStayAction();
                } else {
                    actionMatrix = stayAction.getMatrix();
                }
                break;
            case OUT:
                if (outAnimation != null) {
                    actionMatrix = outAnimation.getMatrix();
                    if (alphaEnabled = outAnimation.isAlphaEnabled()) {
                        alpha = outAnimation.getAlpha();
                    }
                }
                break;
            default:
                break;
        }
        // With skipPerspective set, the action matrix array itself becomes the MVP matrix;
        // otherwise a fresh array receives the projection multiplied by the action matrix.
        this.mvpMatrix = this.skipPerspective ? this.actionMatrix : new float[16];
        if (!this.skipPerspective) {
            Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.actionMatrix, 0);
        }
        wedThemeSpecialDeal();
        setMatrix(this.mvpMatrix);
        if (alphaEnabled) {
            setAlpha(alpha);
        }
        if (imageFilter != null) {
            imageFilter.setMatrix(mvpMatrix);
            imageFilter.drawTexture(originTexture);
        } else {
            draw();
        }
        drawWiget();
        frameIndex++;
        // The checks run in order after the increment, so boundaries that coincide can move status
        // across several phases in one call.
        if (frameIndex >= enterEndFrame && status == ActionStatus.ENTER) {
            status = ActionStatus.STAY;
        }
        if (frameIndex >= stayEndFrame && status == ActionStatus.STAY) {
            status = ActionStatus.STAT_NEXT;
        }
        if (frameIndex >= outStartFrame && status == ActionStatus.STAT_NEXT) {
            status = ActionStatus.OUT;
        }
        // Called on every frame after the stay boundary, not just once. Because the test is
        // strictly greater, the frame whose increment reaches stayEndFrame does not call it.
        if (frameIndex > stayEndFrame) {
            onStayEnded();
        }
    }

}
