package com.prisario.mediasdk.module.opengl.theme.base;

/**
 * Animation descriptors: the nested enums name the orientation, rotation axis, stay motion and phase.
 */
public class AnimateInfo {

    /**
     * Eight directions: the four sides and the four corners, sides listed first.
     */
    public enum ORIENTATION {

        /**
         * VideoEditorUtils lays a picture against the four sides and centres it for the corners.
         */
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT_BOTTOM,
        LEFT_TOP

    }

    /**
     * Rotation axes for a transition; each _RE constant is the reverse direction of the axis named
     * before it.
     */
    public enum ROTATION {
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

    /**
     * Motions applied while an item stays on screen, as opposed to entering or leaving.
     */
    public enum STAY {

        SPRING_Y,//y轴弹簧
        ROTATE_Y,//y轴正向
        ROTATE_X,//x轴正向
        ROTATE_Z,//z轴正向
        ROTATE_XY,
        ROTATE_XY_RE;

    }

    /**
     * Phase of an animation: entering, leaving, or staying between the two.
     */
    public enum TYPE {

        /**
         * TYPE.STAY shares its name with the STAY enum, so refer to it qualified.
         */
        ENTER,
        OUT,
        STAY

    }
}
