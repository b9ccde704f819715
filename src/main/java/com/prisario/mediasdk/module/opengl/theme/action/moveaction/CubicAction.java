/*
 * Produces a cubic ease-in curve with one value per frame of the given duration, moving from from
 * to to by the progress fraction cubed; the flags report what the three-flag constructor received.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import config.AppConfig;

public class CubicAction implements AnimateAction {
    private boolean reversed, looped, mirrored, bounced;

    public CubicAction(boolean reverse, boolean loop, boolean mirror) {
        reversed = reverse;
        looped = loop;
        mirrored = mirror;
    }

    public CubicAction() {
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
        // The frame count is the duration in ms times AppConfig.FRAME_RATE, divided by 1000 and
        // rounded up; the next line raises it to at least 1, so a zero duration still yields one
        // value, from.
        int frameCount = (int) Math.ceil(start * AppConfig.FRAME_RATE / 1000);
        frameCount = frameCount < 1 ? 1 : frameCount;
        float[] values = new float[frameCount];
        float delta = (to - from) * 1f;
        for (int i = 0; i < frameCount; i++) {
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0f;
            // For example, four frames from 0 to 8 give percents 0, 1/3, 2/3 and 1, and values 0,
            // 0.30, 2.37 and 8.
            double easePercent = percent == 0 ? 0 : percent > 1 ? 1 : Math.pow(percent, 3);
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
