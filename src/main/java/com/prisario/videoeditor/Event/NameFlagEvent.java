/*
 * Event pairing a name string with a selected flag, both fixed at construction.
 */
package com.prisario.videoeditor.Event;

public class NameFlagEvent {

    private String name;
    private boolean selected;

    public NameFlagEvent(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
