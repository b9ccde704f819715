package com.prisario.mediasdk.module.opengl.theme.base;

/**
 * Eight directions: the four sides and the four corners, sides listed first.
 */
public enum AnimateInfo$ORIENTATION {

    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT_BOTTOM,
    LEFT_TOP

}
