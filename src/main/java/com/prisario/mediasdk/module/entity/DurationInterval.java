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

    public DurationInterval() {
    }

    /** Moves the start; the end stays where it was unless set after. */
    public void setStartDuration(int startDuration) {
        this.duration += this.startDuration - startDuration;
        this.startDuration = startDuration;
    }

    /** Sets where the span ends, keeping its start. */
    public void setEndDuration(int endDuration) {
        this.duration = endDuration - startDuration;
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
