/*
 * Stores a span as a start plus a length and derives its end from them. It also holds a cut flag
 * and a separate remaining length that falls back to the span's own length.
 */
package com.prisario.mediasdk.module.entity;

/**
 * A span of the video timeline in ms: where it starts and how long it lasts.
 */
public class DurationInterval implements java.io.Serializable {
    private int startDuration;
    private int duration;
    /** True when the span is cut out of the video rather than kept. */
    private boolean modeCut;
    /** Length that remains of the video in ms; -1 until set, then the span's own length counts. */
    private int interval = -1;

    public DurationInterval(int startDuration, int endDuration) {
        this.startDuration = startDuration;
        // The length is end minus start; for example, 1000 to 5000 gives 4000.
        this.duration = endDuration - startDuration;
    }

    public DurationInterval() {
    }

    /** Moves the start; the end stays where it was unless set after. */
    public void setStartDuration(int startDuration) {
        // Example: start 1000 and duration 4000 (end 5000); setStartDuration(2000) makes the
        // duration 3000, so the end stays 5000.
        this.duration += this.startDuration - startDuration;
        this.startDuration = startDuration;
    }

    /** Sets where the span ends, keeping its start. */
    public void setEndDuration(int endDuration) {
        // Uses the current start, so when changing both, set the start first.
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
        // The span is half-open: for start 1000 and duration 4000, time 5000 lies outside.
        return time >= startDuration && time < startDuration + duration;
    }

    public boolean isModeCut() {
        return modeCut;
    }

    public void setModeCut(boolean modeCut) {
        this.modeCut = modeCut;
    }

    /** The length that remains: what was set (cut mode), else the span's length. */
    public int getInterval() {
        // Any value of 0 or above, including 0, overrides the span length; only a negative value
        // falls back.
        return interval >= 0 ? interval : duration;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
