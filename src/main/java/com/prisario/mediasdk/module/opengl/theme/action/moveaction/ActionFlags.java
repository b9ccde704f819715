package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

/**
 * A linear easing that only carries its flags (reversed, looped, mirrored).
 */
public class ActionFlags extends FadeModifier {

    /**
     * Adds nothing to FadeModifier; values run linearly between from and to.
     */
    public ActionFlags(boolean reversed, boolean looped, boolean mirrored) {
        super(reversed, looped, mirrored);
    }
}
