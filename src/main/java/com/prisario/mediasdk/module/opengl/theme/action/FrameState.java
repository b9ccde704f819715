package com.prisario.mediasdk.module.opengl.theme.action;

import com.prisario.mediasdk.module.entity.TimeRange;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

/**
 * The slot layer of a timeline theme seen as a frame state: start and end moves and a fixed
 * transform (x, y, scale), the placement, applied over every frame of the slot.
 */
public class FrameState extends ActionTarget {

    public FrameState(int index, TimeRange timing, int outputWidth, int outputHeight) {
        super(index, timing, outputWidth, outputHeight);
    }

    public TimeRange getTiming() {
        return getInfo();
    }

    /**
     * Start and end actions are this slot's enter and exit moves.
     */
    public void setStartAction(ActionBuilder builder) {
        setEnterAnimation(builder);
    }

    public void setEndAction(ActionBuilder builder) {
        setExitAnimation(builder);
    }

    /**
     * Same as setPlacement: it is multiplied into every frame by wedThemeSpecialDeal.
     */
    public void setTransform(float x, float y, float scale) {
        setPlacement(x, y, scale);
    }
}
