/*
 * Event holding a single loading flag set at construction.
 */
package com.prisario.videoeditor.Event;

public class LoadEvent {

    private boolean loading;

    public LoadEvent(boolean loading) {
        this.loading = loading;
    }
}
