/*
 * Runs a layer through four timed phases, ENTER, STAY, STAT_NEXT and OUT, by counting drawn frames
 * instead of reading a clock. The constructor converts the millisecond durations into frame
 * boundaries and calls initWidget only after totalTime and those boundaries are set. Each
 * drawFrame picks the transform for the current phase, applies projection and alpha, and draws the
 * layer and its widgets. Only after that does it advance the frame counter and the phase.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday18;

import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;

import config.AppConfig;

public class TimedThemeAction extends ActionLayer {

    protected int stayEndFrame;
    protected int stayDelayFrames;
    protected ActionAnimation nextStayAction;

    public TimedThemeAction(int totalMS, int enterMS, int stayMS, int outMS, int endMS) {
        this.totalTime = totalMS;
        Matrix.perspectiveM(this.projectionMatrix, 0, 45.f, 1.0f, 1.f, 10.0f);
        status = ActionStatus.ENTER;
        frameIndex = 0;
        totalFrames = (int) Math.ceil(AppConfig.frameRate * totalMS / 1000f);
        enterEndFrame = AppConfig.frameRate * enterMS / 1000;
        // Although named as frames, stayDelayFrames holds milliseconds: the time left after enter,
        // stay and end, but never less than stayMS. With a frame rate of 30 and 6000, 1000, 2000,
        // 1000 and 1000 ms it is 2000, which gives enterEndFrame 30, stayEndFrame 90, outEndFrame
        // 120 and totalFrames 180. A 3000 ms total gives -1000 and falls back to 2000.
        stayDelayFrames = totalMS - enterMS - stayMS - endMS;
        stayDelayFrames = Math.max(stayMS, stayDelayFrames);
        stayEndFrame = AppConfig.frameRate * (enterMS + stayDelayFrames) / 1000;
        outEndFrame = stayEndFrame + AppConfig.frameRate * outMS / 1000;

        initWidget();
    }

    // Called on every frame drawn after the stay phase has ended.
    protected void onStayFinished() {

    }

    @Override
    public void drawFrame() {
        drawFramePre();
        switch (status) {
            case ENTER:
                if (enterAnimation != null) {
                    transformMatrix = enterAnimation.getMatrix();
                    useAlpha = enterAnimation.hasAlpha();
                    if (useAlpha)
                        alpha = enterAnimation.getAlpha();
                }
                break;
            case STAY:
                // A missing stay action falls back to NoneStayAction, and STAT_NEXT does the same.
                // ENTER and OUT with no animation keep the previous transformMatrix and alpha.
                if (stayAction == null) {
                    NoneStayAction();
                } else {
                    transformMatrix = stayAction.getMatrix();
                }
                break;
            case STAT_NEXT:
                if (nextStayAction == null) {
                    NoneStayAction();
                } else {
                    transformMatrix = nextStayAction.getMatrix();
                }
                break;
            case OUT:
                if (outAnimation != null) {
                    transformMatrix = outAnimation.getMatrix();
                    useAlpha = outAnimation.hasAlpha();
                    if (useAlpha)
                        alpha = outAnimation.getAlpha();
                }
                break;
            default:
                break;
        }

        // finalMatrix shares the same array as transformMatrix unless the projection multiply
        // runs, which writes into a separate array.
        finalMatrix = transformMatrix;
        if (!isNoZaxis) {
            finalMatrix = new float[16];
            Matrix.multiplyMM(finalMatrix, 0, projectionMatrix, 0, transformMatrix, 0);
        }
        wedThemeSpecialDeal();
        setMatrix(finalMatrix);
        if (useAlpha)
            setAlpha(alpha);
        if (gpuFilter != null) {
            gpuFilter.setMatrix(finalMatrix);
            gpuFilter.drawTexture(originTexture);
        } else {
            draw();
        }
        drawWiget();
        // The counter advances before the phase checks, so the checks compare against the number
        // of frames already drawn. The checks run in sequence within one call, so equal boundaries
        // skip a phase: when enterEndFrame equals stayEndFrame, STAY lasts no frames and STAT_NEXT
        // is drawn next.
        frameIndex++;

        if (frameIndex >= enterEndFrame && status == ActionStatus.ENTER) {
            //进入动画结束,进入停留状态
            status = ActionStatus.STAY;
        }
        if (frameIndex >= stayEndFrame && status == ActionStatus.STAY) {
            status = ActionStatus.STAT_NEXT;
        }
        // STAT_NEXT lasts until outEndFrame, so OUT begins only after the outMS span counted from
        // stayEndFrame.
        if (frameIndex >= outEndFrame && status == ActionStatus.STAT_NEXT) {
            //完全停留结束了,开始下一个状态
            status = ActionStatus.OUT;
        }

        if (frameIndex > stayEndFrame) {
            onStayFinished();
        }
    }
}
