/*
 * Drives a MoveAction by setting a progress value before each frame it draws. Without easing,
 * progress starts at 0 and grows linearly. With easing, each value is read from a curve computed
 * once in the constructor and indexed by curveIndex. setMoveAction must be called before
 * drawMoveFrame, which first calls prepare and applies actionConfig.
 */
package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAction;

public class ProgressMoveAction extends ExtraRenderAction {
    private MoveAction moveAction = null;
    float[] progressCurve;
    float progress;
    float progressStep;
    int extraIndex = 0;

    public ProgressMoveAction(ActionBuilder actionRender) {
        super(actionRender);
        if (easing == null) {
            progress = 0;
            // For example, a stepCount of 4 gives steps of 0.25, so successive frames get progress
            // 0, 0.25, 0.5, 0.75 and then 1.0.
            progressStep = 1f / stepCount;
        } else {
            progressCurve = easing.computeOffset(curveLength, 0.0f, 1.0f);
        }
    }

    public void drawMoveFrame(int currentFrame) {
        prepare();
        moveAction.applyConfig(actionConfig);

        if (this.progressCurve == null) {
            LogUtil.i(moveAction.getClass().getSimpleName(), "progress:" + progress);
            moveAction.setProgress(progress);
            // Progress is increased after it is handed over, so the first frame always draws at 0.
            progress += progressStep;
        } else {
            moveAction.setProgress(progressCurve[curveIndex]);
        }

        moveAction.drawFrame(currentFrame);
        curveIndex++;
    }

    public MoveAction getMoveAction() {
        return moveAction;
    }

    public void setMoveAction(MoveAction action) {
        this.moveAction = action;
    }


    @Override
    public void reset() {
        super.reset();
        progress = 0;
    }
}
