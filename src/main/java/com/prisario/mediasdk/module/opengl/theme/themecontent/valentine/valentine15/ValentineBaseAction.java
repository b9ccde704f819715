/*
 * Moves a layer through four timed phases, ENTER, STAY, STAT_NEXT and OUT, taking each frame's
 * model matrix and alpha from the current phase's animation. The constructor turns millisecond
 * timings into frame boundaries and then calls initWidget; drawFrame multiplies projection by the
 * model matrix, lets subclasses adjust it in wedThemeSpecialDeal, draws, then advances frameIndex
 * and the phase.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.opengl.Matrix;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;

public class ValentineBaseAction extends ActionLayer {

    protected ActionAnimation statNextAction;

    protected int stayDuration;

    protected int stayEndFrame;

    /** Length (ms) of the transition phase, as given to the constructor. */
    protected int transitionTime;

    public ValentineBaseAction(int duration, int enterTime, int stayMinTime, int outTime, int transTime) {
        this.totalTime = duration;
        this.transitionTime = transTime;
        // 45 degree field of view, square aspect, near plane 1 and far plane 10.
        Matrix.perspectiveM(projectionMatrix, 0, 45, 1, 1, 1f + 9);
        status = ActionStatus.ENTER;
        frameIndex = 0;
        totalFrames = (int) Math.ceil(duration * AppConfig.frameRate / 1000f);

        // Integer division truncates these boundaries, while totalFrames rounds up.
        enterEndFrame = enterTime * AppConfig.frameRate / 1000;
        // With 6000, 1200, 2000, 1000, 1200 at 30 fps: 6000 - 1200 - 2000 - 1200 = 1600, raised to
        // 2000; enterEndFrame 36, stayEndFrame 3200 * 30 / 1000 = 96, outEndFrame 96 + 30 = 126.
        stayDuration = duration - enterTime - stayMinTime - transTime;
        stayDuration = Math.max(stayMinTime, stayDuration);
        stayEndFrame = (enterTime + stayDuration) * AppConfig.frameRate / 1000;
        outEndFrame = stayEndFrame + outTime * AppConfig.frameRate / 1000;
        // Runs before the subclass constructor body and its field initializers, so subclass fields
        // set in initWidget must have no initializers, and only base fields such as totalTime are
        // ready.
        initWidget();
    }

    /**
     * Hook called on every frame after stayEndFrame; empty here.
     */
    protected void onStayEnd() {

    }

    @Override
    public void drawFrame() {
        drawFramePre();
        switch (status) {
            case ENTER:
                if (enterAnimation != null) {
                    matrix = enterAnimation.getMatrix();
                    useAlpha = enterAnimation.isAlphaEnabled();
                    if (useAlpha) {
                        alpha = enterAnimation.getAlpha();
                    }
                }
                break;
            case STAY:
                if (stayAction == null) {
                    NoneStayAction();
                } else {
                    matrix = stayAction.getMatrix();
                }
                break;
            case STAT_NEXT:
                if (statNextAction == null) {
                    NoneStayAction();
                } else {
                    matrix = statNextAction.getMatrix();
                }
                break;
            case OUT:
                if (outAnimation != null) {
                    matrix = outAnimation.getMatrix();
                    useAlpha = outAnimation.isAlphaEnabled();
                    if (useAlpha) {
                        alpha = outAnimation.getAlpha();
                    }
                }
                break;
            default:
                break;
        }
        // With ignoreMatrix set, finalMatrix is the same array as matrix, so the shift in
        // wedThemeSpecialDeal lands in that array; otherwise a new array receives projection times
        // model.
        finalMatrix = ignoreMatrix ? matrix : new float[16];
        if (!ignoreMatrix) {
            Matrix.multiplyMM(finalMatrix, 0, projectionMatrix, 0, matrix, 0);
        }
        wedThemeSpecialDeal();
        setMatrix(finalMatrix);
        if (useAlpha) {
            setAlpha(alpha);
        }
        if (gpuFilter != null) {
            gpuFilter.setMatrix(finalMatrix);
            gpuFilter.drawTexture(originTexture);
        } else {
            draw();
        }
        drawWiget();
        frameIndex++;
        // The checks run in sequence, so coinciding boundaries let one frame pass several phases.
        // OUT starts only at outEndFrame, so the out time is spent in STAT_NEXT, and OUT has no
        // end frame here.
        if (frameIndex >= enterEndFrame && status == ActionStatus.ENTER) {
            status = ActionStatus.STAY;
        }
        if (frameIndex >= stayEndFrame && status == ActionStatus.STAY) {
            status = ActionStatus.STAT_NEXT;
        }
        if (frameIndex >= outEndFrame && status == ActionStatus.STAT_NEXT) {
            status = ActionStatus.OUT;
        }
        if (frameIndex > stayEndFrame) {
            onStayEnd();
        }
    }
}
