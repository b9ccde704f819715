/*
 * Event holding a boolean flag, exposed under both isEnabled and isShow, and an int exposed under
 * both getCount and getHeight.
 */
package com.prisario.videoeditor.Event;

public class FlagEvent {
    private int count;
    private boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShow() {
        return enabled;
    }

    public int getHeight() {
        return count;
    }
}
