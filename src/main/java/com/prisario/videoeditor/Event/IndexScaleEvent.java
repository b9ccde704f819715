package com.prisario.videoeditor.Event;

/**
 * Index with a scale factor for the item at that index.
 */
public class IndexScaleEvent {
    private int index;
    private float scale;

    public IndexScaleEvent(int index, float scale) {
        this.index = index;
        this.scale = scale;
    }

    public int getIndex() {
        return index;
    }

    public int getColor() {
        return index;
    }

    public float getX() {
        return scale;
    }

    public float getScale() {
        return scale;
    }
}
