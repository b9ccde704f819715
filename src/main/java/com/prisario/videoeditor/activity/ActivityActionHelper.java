/*
 * Holds a static action handler whose body ignores both arguments and does nothing.
 */
package com.prisario.videoeditor.activity;

public final class ActivityActionHelper {
    public static void handleAction(MediaEditCallback mediaEdit, String requestKey) {
        // Intentionally left empty.
    }
}
