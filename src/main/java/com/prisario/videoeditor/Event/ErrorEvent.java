/*
 * Event wrapping an Exception so a failure can be posted to subscribers.
 */
package com.prisario.videoeditor.Event;

public class ErrorEvent {
    Exception error;
    public ErrorEvent(Exception error){
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
