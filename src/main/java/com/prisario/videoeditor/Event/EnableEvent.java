/*
 * Event carrying one boolean flag, fixed at construction and read through isChecked.
 */
package com.prisario.videoeditor.Event;

public class EnableEvent {
    public EnableEvent(boolean checked){
        this.checked = checked;
    }

    boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
