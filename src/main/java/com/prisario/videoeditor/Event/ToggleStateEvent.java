/*
 * Event holding muted, looping and fullscreen flags; looping and fullscreen have getters, while
 * muted is reachable only through the field within the package.
 */
package com.prisario.videoeditor.Event;

public class ToggleStateEvent {
    boolean muted;
    boolean looping;
    boolean fullscreen;

    public ToggleStateEvent(boolean muted, boolean looping, boolean fullscreen) {
        this.muted = muted;
        this.looping = looping;
        this.fullscreen = fullscreen;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
