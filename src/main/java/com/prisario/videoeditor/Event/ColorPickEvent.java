/*
 * Holds an int color and a float x set by the constructor; with only getters, neither value can
 * change afterwards.
 */
package com.prisario.videoeditor.Event;

/**
 * A picked color with the picker's x position for it.
 */
public class ColorPickEvent {
    private int color;
    private float x;

    public ColorPickEvent(int color, float x) {
        this.color = color;
        this.x = x;
    }

    public int getColor() {
        return color;
    }

    public float getX() {
        return x;
    }
}
