/*
 * Eases from from to to by raising the progress fraction to a fixed integer exponent, with one
 * value per frame of the given duration; the flags report what the constructors set, and the
 * one-argument constructor leaves them all false.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import config.AppConfig;

/**
 * Power纯粹的缓动函数
 *
 */

public class PowerAction implements AnimateAction {
    private int exponent;
    private boolean reversed, looped, mirrored, bounced;

    public PowerAction(int exponent) {
        this.exponent = exponent;
    }

    public PowerAction(int exponent, boolean reverse, boolean loop, boolean mirror) {
        reversed = reverse;
        looped = loop;
        mirrored = mirror;
        this.exponent = exponent;
    }

    /**
     * Calculates the sequence of values
     *
     * @param start Duration of the entire action
     * @param from  Initial value
     * @param to    Final value
     */
    @Override
    public float[] computeOffset(float start, float from, float to) {
        // A zero duration gives an empty array.
        int frameCount = (int) Math.ceil(start * AppConfig.FRAME_RATE / 1000);
        float[] values = new float[frameCount];
        float delta = (to - from) * 1f;
        for (int i = 0; i < frameCount; i++) {
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0f;
            // Exponent 1 is linear, and 2 or 3 ease in. Exponent 0 makes every frame after the
            // first equal to, since pow(p, 0) is 1. Exponent -1 overshoots: p = 0.5 gives 2, so
            // the value is from + 2 × (to - from).
            double easePercent = percent == 0 ? 0 : percent > 1 ? 1 : Math.pow(percent, this.exponent);
            float next = (float) (easePercent * delta) + from;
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
}
