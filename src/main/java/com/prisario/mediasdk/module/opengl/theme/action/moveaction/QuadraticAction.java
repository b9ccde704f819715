/*
 * A quadratic ease-in with one value per frame of the given duration, moving from from to to by
 * the progress fraction squared; the constructor takes no flags, so all four report false.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import config.AppConfig;

public class QuadraticAction implements AnimateAction {
    private boolean reversed, looped, mirrored, bounced;

    public QuadraticAction() {
    }

    /**
     * Calculates the sequence of values
     *
     * @param start  Duration of the entire action
     * @param from   Initial value
     * @param to     Final value
     */
    @Override
    public float[] computeOffset(float start, float from, float to) {
        int frameCount = (int) Math.ceil(start * AppConfig.FRAME_RATE / 1000);
        float[] values = new float[frameCount];
        float delta = (to - from) * 1f;
        for (int i = 0; i < frameCount; i++) {
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0f;
            // For example, three frames from 0 to 10 give percents 0, 0.5 and 1, and values 0, 2.5
            // and 10; a zero duration gives an empty array.
            double easePercent = percent == 0 ? 0 : percent > 1 ? 1 : Math.pow(percent, 2);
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
