/*
 * Wraps a caller-supplied EasingFunction and samples it once per frame of the given duration,
 * storing each output just as the function returns it; all four flags report false.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import java.util.Arrays;

import config.AppConfig;

public class FunctionAction implements AnimateAction {
    /**
     * Receives the progress fraction, which is 0 at the first frame and 1 at the last, and returns
     * the value stored for that frame.
     */
    public interface EasingFunction {
        float interpolate(float f);
    }

    private EasingFunction interpolator;

    public FunctionAction(EasingFunction easingFunction) {
        interpolator = easingFunction;
    }

    @Override
    public float[] computeOffset(float start, float from, float to) {
        int frameCount = (int) Math.ceil(start * AppConfig.FRAME_RATE / 1000);
        float[] values = new float[frameCount];
        for (int i = 0; i < frameCount; i++) {
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0f;
            values[i] = interpolator.interpolate(percent);
        }
        // Logs the full value array with an empty tag on every call.
        LogUtil.i("", Arrays.toString(values));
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
