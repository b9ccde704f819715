/*
 * Event pairing a float progress value with an enabled flag, both fixed at construction.
 */
package com.prisario.videoeditor.Event;

public class SpeedChangeEvent {
    float progress;
    boolean enabled;

    public SpeedChangeEvent(float progress, boolean enabled) {
        this.progress = progress;
        this.enabled = enabled;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
