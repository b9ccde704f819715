package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

/**
 * EasingAction shaped by EasingMath.backEase: overshoots the end a little and comes back.
 */
public class BackEaseAction extends EasingAction {

    public BackEaseAction(boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        super(reversed, looped, mirrored, bounced);
    }

    @Override
    public double ease(double percent) {
        return EasingMath.backEase(percent);
    }
}
