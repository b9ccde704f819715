/*
 * Event carrying one ready flag, fixed at construction and read through isReady.
 */
package com.prisario.videoeditor.Event;

public class ReadyEvent {
    private boolean ready;

    public ReadyEvent(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
