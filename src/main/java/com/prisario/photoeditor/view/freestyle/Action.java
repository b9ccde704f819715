/*
 * States that FreeStyleView's touch handling and drawing switch between, with NONE as idle.
 */
package com.prisario.photoeditor.view.freestyle;

public enum Action {
    NONE, DOWN, DOUBLE_TAP, MOVE, ZOOM, ADJUST
}
