/*
 * An easing curve taken from EasingMath.easeInOut; EasingAction samples it per frame and maps it
 * between from and to, and the four flags pass straight through.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

public class EaseInOutAction extends EasingAction {

    public EaseInOutAction(boolean reversed, boolean looped, boolean mirrored, boolean bounced) {
        super(reversed, looped, mirrored, bounced);
    }

    @Override
    public double ease(double percent) {
        return EasingMath.easeInOut(percent);
    }
}
