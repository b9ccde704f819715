package com.prisario.mediasdk.module.entity;

/**
 * A span of the video timeline in ms: where it starts and how long it lasts.
 */
public class DurationInterval {
    private int startDuration;
    private int duration;

    public DurationInterval(int startDuration, int duration) {
        this.startDuration = startDuration;
        this.duration = duration;
    }

    public int getStartDuration() {
        return startDuration;
    }

    public int getDuration() {
        return duration;
    }

    public int getEndDuration() {
        return startDuration + duration;
    }

    public boolean contains(long time) {
        return time >= startDuration && time < startDuration + duration;
    }
}
