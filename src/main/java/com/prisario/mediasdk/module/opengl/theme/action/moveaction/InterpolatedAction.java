/*
 * Eases a value from from to to with a caller-supplied Interpolator2, sampling it once per frame
 * of the given duration in the same way EasingAction does. setReversed and setLooped are chained
 * setters that return this; isReversed reports its stored flag, while the other three flags report
 * false.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import config.AppConfig;

public class InterpolatedAction implements AnimateAction {

    private Interpolator2 interpolator;

    public InterpolatedAction(Interpolator2 easingFunction) {
        interpolator = easingFunction;
    }

    @Override
    public float[] computeOffset(float start, float from, float to) {
        int frameCount = (int) Math.ceil(start * AppConfig.FRAME_RATE / 1000);
        float[] values = new float[frameCount];
        float delta = (to - from) * 1f;
        for (int i = 0; i < frameCount; i++) {
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0;
            // The first frame is pinned to 0 without calling the interpolator, so the curve always
            // starts at from; later frames call interpolate(percent), with percent reaching 1 at
            // the last frame.
            double easePercent = percent == 0 ? 0 : percent > 1 ? 1 : interpolator.interpolate(percent);
            float next = (float) (easePercent * delta) + from;
            values[i] = next;
        }
        return values;
    }

    @Override
    public boolean isLooped() {
        return false;
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    @Override
    public boolean isMirrored() {
        return false;
    }

    @Override
    public boolean isBounced() {
        return false;
    }

    private boolean reversed;
    private boolean looped;

    public InterpolatedAction setReversed(boolean flag) {
        reversed = flag;
        return this;
    }

    public InterpolatedAction setLooped(boolean flag) {
        looped = flag;
        return this;
    }

    /**
     * Maps progress in (0, 1] to an eased fraction; returning 1 at 1 makes the last value equal
     * to.
     */
    public interface Interpolator2 {
        float interpolate(float f);
    }
}
