package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;

/**
 * An enter or out animation that moves the layer along the builder's bounds.
 */
public class MoveAnimation extends ActionAnimation {

    /**
     * All behaviour comes from ActionAnimation.
     */
    public MoveAnimation(ActionBuilder builder) {
        super(builder);
    }
}
