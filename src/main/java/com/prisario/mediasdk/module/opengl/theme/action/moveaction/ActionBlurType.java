/*
 * Lists the blur kinds an action can use, each tied to the int code 0, 1 or 2 that getType
 * returns.
 */
package com.prisario.mediasdk.module.opengl.theme.action.moveaction;

public enum ActionBlurType {
    NONE(0),
    MOVE_BLUR(1),
    RATIO_BLUR(2);

    int type;
    ActionBlurType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
