/*
 * Marker event with no data; subscribers react to its type alone.
 */
package com.prisario.videoeditor.Event;

public class ClearEvent {
}
