/*
 * Event holding a single visible flag set at construction.
 */
package com.prisario.videoeditor.Event;

public class ShowStateEvent {
    private boolean visible;
    public ShowStateEvent(boolean visible){
        this.visible = visible;
    }
}
