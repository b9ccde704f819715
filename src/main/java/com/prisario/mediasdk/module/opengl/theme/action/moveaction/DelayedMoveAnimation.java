package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;

import config.AppConfig;

/**
 * A move animation that first holds the start position for builder.delay ms, shown when
 * builder.visible is set and hidden (alpha 0) otherwise, then moves over builder.mode ms.
 */
public class DelayedMoveAnimation extends ActionAnimation {

    private final int delayFrames;
    private int delayIndex;

    public DelayedMoveAnimation(ActionBuilder builder) {
        super(builder);
        // Example: 500 ms at 30 fps gives 15 hold frames. A zero delay gives none, so the move
        // starts at once.
        delayFrames = (int) Math.ceil(actionConfig.delay * AppConfig.frameRate / 1000f);
    }

    @Override
    public void reset() {
        super.reset();
        delayIndex = 0;
    }

    @Override
    public float[] getFrame() {
        if (delayIndex < delayFrames) {
            delayIndex++;
            float[] m = computeMatrix();
            // Winding both indices back to startOffset keeps every held frame at the start
            // position, so the move begins only after the hold.
            frameIndex = startOffset;
            curveIndex = startOffset;
            return m;
        }
        return computeMatrix();
    }

    @Override
    public boolean hasAlpha() {
        // Alpha has to be applied during a hidden hold even when the move itself has none.
        return super.hasAlpha() || (delayIndex < delayFrames && !actionConfig.visible);
    }

    @Override
    public float getAlpha() {
        if (delayIndex < delayFrames && !actionConfig.visible) {
            return 0f;
        }
        return super.getAlpha();
    }
}
