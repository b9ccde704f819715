/*
 * Base class for easing curves: subclasses supply ease, which maps a progress fraction to an eased
 * fraction, and computeOffset samples it once per frame to build the values from from to to. The
 * four flags are stored once at construction and returned unchanged.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.mediasdk.module.opengl.theme.action.AnimateAction;

import java.util.Arrays;

import config.AppConfig;

public abstract class EasingAction implements AnimateAction {

    private boolean reversed;
    private boolean looped;
    private boolean mirrored;

    private boolean bounced;

    public EasingAction(boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        super();
        this.reversed = reversed;
        this.looped = looped;
        this.mirrored = mirrored;
        this.bounced = bounced;
    }


    @Override
    public float[] computeOffset(float start, float from, float to) {
        //这里计算每次移动到的位置
        int frameCount = (int) Math.ceil(start * AppConfig.FRAME_RATE / 1000);
        // One entry per frame: the duration in ms times AppConfig.FRAME_RATE, divided by 1000 and
        // rounded up; a zero duration gives an empty array.
        float[] values = new float[frameCount];
        float delta = (to - from) * 1f;
        for (int i = 0; i < frameCount; i++) {
            // Spreads percent evenly so the first frame gets 0 and the last gets exactly 1; a
            // single frame gets 0.
            float percent = frameCount > 1 ? (i * 1f) / (frameCount - 1) : 0f;
            // Frame 0 skips ease and is pinned to 0, so the first value always equals from.
            double easePercent = percent == 0 ? 0 : percent > 1 ? 1 : ease(percent);
            float next = (float) (easePercent * delta) + from;
            values[i] = next;
        }
        // Logs the whole value array under the subclass name on every call.
        LogUtil.i(this.getClass().getSimpleName(), "frames: " + Arrays.toString(values));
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

    /**
     * Receives a percent in (0, 1] and returns the eased fraction; the last value equals to only
     * when ease(1) returns 1.
     */
    public abstract double ease(double percent);


}
