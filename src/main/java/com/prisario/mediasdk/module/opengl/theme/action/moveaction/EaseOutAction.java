/*
 * An easing curve taken from EasingMath.easeOut and sampled per frame by EasingAction; the
 * deprecated three-flag constructor is the same as calling the four-flag one with bounced set to
 * false.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

public class EaseOutAction extends EasingAction {

    @Deprecated
    public EaseOutAction(boolean reversed, boolean looped, boolean mirrored) {
        super(reversed, looped, mirrored, false);
    }

    public EaseOutAction(boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        super(reversed, looped, mirrored, bounced);
    }

    @Override
    public double ease(double percent) {
        return EasingMath.easeOut(percent);
    }
}
