/*
 * An easing curve whose shape comes from EasingMath.bounce, sampled per frame by EasingAction; its
 * only constructor passes bounced as false.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

public class BounceAction extends EasingAction {

    @Deprecated
    public BounceAction(boolean reversed, boolean looped, boolean mirrored) {
        super(reversed, looped, mirrored, false);
    }

    @Override
    public double ease(double percent) {
        return EasingMath.bounce(percent);
    }
}
