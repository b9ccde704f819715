package com.prisario.videoeditor.Event;

/**
 * Asks the text panel to scale the selected text sticker to an absolute scale.
 */
public class ScaleTextEvent {
    /**
     * An absolute scale, not a multiplier of the current one.
     */
    private final float scale;

    public ScaleTextEvent(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
