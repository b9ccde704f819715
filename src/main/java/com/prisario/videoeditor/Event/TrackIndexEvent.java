/*
 * Event carrying one int value, fixed at construction and read through getValue.
 */
package com.prisario.videoeditor.Event;

public class TrackIndexEvent {
    private int value;

    public TrackIndexEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
