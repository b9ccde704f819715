package com.prisario.mediasdk.module.opengl.theme.base;

/**
 * Motions applied while an item stays on screen, as opposed to entering or leaving.
 */
public enum AnimateInfo$STAY {

    SPRING_Y,//y轴弹簧
    ROTATE_Y,//y轴正向
    ROTATE_X,//x轴正向
    ROTATE_Z,//z轴正向
    ROTATE_XY,
    ROTATE_XY_RE;

}
