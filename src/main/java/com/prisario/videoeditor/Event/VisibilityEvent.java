/*
 * Event carrying one visible flag, fixed at construction and read through isVisible.
 */
package com.prisario.videoeditor.Event;

public class VisibilityEvent {
    private boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
