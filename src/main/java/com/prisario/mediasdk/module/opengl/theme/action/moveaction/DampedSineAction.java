/*
 * Samples a decaying sine wave once per frame of the given duration and returns the wave values
 * for each frame; all four flags report false.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import config.AppConfig;

public class DampedSineAction implements AnimateAction {

    @Override
    public float[] computeOffset(float start, float from, float to) {
        int frameCount = (int) Math.ceil(start * AppConfig.FRAME_RATE / 1000);
        float[] values = new float[frameCount];
        for (int i = 0; i < frameCount; i++) {
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0f;
            // The factor 2^(-10p) shrinks the swing while the sine runs five cycles as p goes from
            // 0 to 1: p = 0 gives sin(0.5π) = 1, and p = 1 gives about 0.001. A zero duration
            // yields an empty array.
            double easePercent = (Math.pow(2, -10 * percent)
                    * Math.sin((percent - 0.05F) * (-10) * Math.PI));
            values[i] = (float) easePercent;
        }
        return values;
    }

    @Override
    public boolean isLooped() {
        return false;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public boolean isMirrored() {
        return false;
    }

    @Override
    public boolean isBounced() {
        return false;
    }
}
