/*
 * Event carrying one long timestamp, fixed at construction and read through getTimestamp.
 */
package com.prisario.videoeditor.Event;

public class TimestampEvent {
    private long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
