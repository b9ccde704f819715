package com.prisario.mediasdk.module.opengl.theme.action;

/**
 * Phase of a theme action: entering, staying, about to switch to the next item, leaving, or a
 * layer that is always in transition.
 */
public enum ActionStatus {
    ENTER,
    STAY,
    STAT_NEXT,
    OUT,
    /**
     * For a layer that never settles into enter, stay or out.
     */
    AlWAY_TRAN
}
