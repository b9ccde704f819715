/*
 * Event pairing an int id with a text that can still change after the event is created.
 */
package com.prisario.videoeditor.Event;

public class ItemNameEvent {
    public ItemNameEvent(int id, String text) {
        this.id = id;
        this.text = text;
    }

    int id;
    String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text under the name the pickers use. */
    public String getName() {
        return text;
    }

    /**
     * setText and setName write the same field, so a change through either is seen by getText and
     * getName.
     */
    public void setName(String name) {
        this.text = name;
    }
}
