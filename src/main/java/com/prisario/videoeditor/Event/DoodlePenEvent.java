/*
 * Event carrying a doodle pen and a width together, so a subscriber receives both in one delivery.
 */
package com.prisario.videoeditor.Event;

import com.prisario.videoeditor.view.doodle.DoodlePen;

public class DoodlePenEvent {
    private float width;
    private DoodlePen pen;

    public DoodlePenEvent(float width, DoodlePen pen) {
        this.width = width;
        this.pen = pen;
    }

    public DoodlePen getPen() {
        return pen;
    }

    public float getWidth() {
        return width;
    }
}
