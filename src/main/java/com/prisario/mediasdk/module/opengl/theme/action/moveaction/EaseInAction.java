/*
 * An easing curve taken from EasingMath.easeIn; EasingAction samples it per frame and maps it
 * between from and to, and the four flags pass straight through to EasingAction.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

public class EaseInAction extends EasingAction {

    public EaseInAction(boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        super(reversed, looped, mirrored, bounced);
    }

    @Override
    public double ease(double percent) {
        return EasingMath.easeIn(percent);
    }
}
