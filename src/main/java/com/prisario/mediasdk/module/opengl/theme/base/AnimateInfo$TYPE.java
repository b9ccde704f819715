package com.prisario.mediasdk.module.opengl.theme.base;

/**
 * Phase of an animation: entering, leaving, or staying between the two.
 */
public enum AnimateInfo$TYPE {

    ENTER,
    OUT,
    STAY

}
