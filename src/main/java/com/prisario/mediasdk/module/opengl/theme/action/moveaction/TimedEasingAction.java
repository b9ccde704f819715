/*
 * Base class for time-driven curves: computeOffset feeds ease a progress value that grows by a
 * fixed step each frame, instead of spreading it over 0 to 1, and then maps the result between
 * origin and deltaOffset. The four flags are fixed at construction.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import config.AppConfig;

/**
 * 基于时间的缓动动画函数基类
 *
 */
public abstract class TimedEasingAction implements AnimateAction {

    private final boolean reversed;
    private final boolean looped;
    private final boolean mirrored;
    private final boolean bounced;

    public TimedEasingAction(boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        this.reversed = reversed;
        this.looped = looped;
        this.mirrored = mirrored;
        this.bounced = bounced;
    }

    /**
     * Calculates the sequence of offsets that must be applied from the source
     * coordinate to the target coordinate
     */
    @Override
    public float[] computeOffset(float duration, float origin, float deltaOffset) {
        int frameCount = (int) Math.ceil(duration * AppConfig.FRAME_RATE / 1000);
        float[] values = new float[frameCount];
        // deltaOffset acts as the target: the span is the target minus origin, so an ease of 0
        // gives origin and an ease of 1 gives deltaOffset.
        float delta = (deltaOffset - origin) * 1f;
        // Progress grows by 25 / FRAME_RATE per frame and is not clamped, so it passes 1 for long
        // durations; at 50 frames per second, for example, frame 4 gets 2.0.
        double step = 25d / AppConfig.FRAME_RATE;
        for (int i = 0; i < frameCount; i++) {
            double percent = i * step;
            double easePercent = ease(percent);
            float next = (float) (easePercent * delta) + origin;
            values[i] = next;
        }
        return values;
    }

    @Override
    public boolean isLooped() {
        return looped;
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    @Override
    public boolean isMirrored() {
        return mirrored;
    }

    @Override
    public boolean isBounced() {
        return bounced;
    }

    public abstract double ease(double percent);

}
