/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.prisario.videoeditor.Event;

public class PlayEvent {

    public PlayEvent(){}

}
