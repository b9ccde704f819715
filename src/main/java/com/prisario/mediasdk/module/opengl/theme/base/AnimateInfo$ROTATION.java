package com.prisario.mediasdk.module.opengl.theme.base;

/**
 * Rotation axes for a transition; each _RE constant is the reverse direction of the axis named
 * before it.
 */
public enum AnimateInfo$ROTATION {
    NONE,
    X_ANXIS,
    Y_ANXIS,
    Z_ANXIS,
    X_ANXIS_RE,
    Y_ANXIS_RE,
    Z_ANXIS_RE,
    XY_ANXIS,
    XY_ANXIS_RE,

}
