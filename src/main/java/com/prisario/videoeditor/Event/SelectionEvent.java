/*
 * Event holding one int selection index, created only through the static of factory.
 */
package com.prisario.videoeditor.Event;

public class SelectionEvent {
    public final int value;

    private SelectionEvent(int value) {
        this.value = value;
    }

    public static SelectionEvent of(int selectionIndex){
        return new SelectionEvent(selectionIndex);
    }
}
