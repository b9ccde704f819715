/*
 * Turns a duration into one value per frame: computeOffset derives the frame count from
 * AppConfig.FRAME_RATE, maps each frame to a percent from 0 to 1, folds it when mirrored, flips it
 * when reversed, then passes it through shape, which subclasses override to bend the curve.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import config.AppConfig;

/**
 * A linear curve from `from` to `to`, one value per frame; reversed runs it backwards and
 * mirrored runs it there and back.
 */
public class FadeModifier implements AnimateAction {

    private final boolean reversed;
    private final boolean looped;
    private final boolean mirrored;

    public FadeModifier() {
        this(false, false, false);
    }

    public FadeModifier(boolean reversed, boolean looped, boolean mirrored) {
        this.reversed = reversed;
        this.looped = looped;
        this.mirrored = mirrored;
    }

    protected float shape(float percent) {
        return percent;
    }

    @Override
    public float[] computeOffset(float duration, float from, float to) {
        // At least one frame, so a zero or negative duration still gives one value; for example
        // 500 ms at a rate of 30 gives ceil(15) = 15 frames.
        int frameCount = Math.max(1, (int) Math.ceil(duration * AppConfig.FRAME_RATE / 1000));
        float[] values = new float[frameCount];
        for (int i = 0; i < frameCount; i++) {
            // Five frames give 0, 0.25, 0.5, 0.75 and 1; a single frame goes straight to the end
            // value.
            float p = frameCount == 1 ? 1f : i / (float) (frameCount - 1);
            if (mirrored) {
                // Folding peaks in the middle: 0.25 becomes 0.5, 0.5 becomes 1 and 0.75 becomes
                // 0.5.
                p = p < 0.5f ? p * 2 : (1 - p) * 2;
            }
            if (reversed) {
                p = 1 - p;
            }
            values[i] = from + (to - from) * shape(p);
        }
        return values;
    }

    @Override
    public boolean isLooped() {
        return looped;
    }

    @Override
    public boolean isMirrored() {
        return mirrored;
    }

    @Override
    public boolean isBounced() {
        return false;
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }
}
