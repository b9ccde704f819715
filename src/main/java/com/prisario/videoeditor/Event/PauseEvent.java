/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.prisario.videoeditor.Event;

public class PauseEvent {
    public PauseEvent() {
    }
}
