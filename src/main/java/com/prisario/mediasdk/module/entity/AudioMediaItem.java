/*
 * Holds one audio clip's settings as plain fields that callers set and read; nothing here checks
 * them against each other. The class is Serializable, so a clip can be stored and read back. clone
 * gives a shallow copy, so a copy and its original share one DurationInterval object.
 */
package com.prisario.mediasdk.module.entity;

import java.io.Serializable;

/**
 * An audio clip of the project: the source file (originPath, originDuration), the cut part of it
 * (cutStart..cutEnd) saved at path, its volume, and where it lies on the video (durationInterval).
 */
public class AudioMediaItem implements Serializable, Cloneable {
    /**
     * Fixed serialization id; changing it makes clips serialized earlier fail to read back.
     */
    private static final long serialVersionUID = 1L;

    private String path;
    private String originPath;
    private long originDuration;
    private long cutStart;
    private long cutEnd;
    private long duration;
    private long size;
    private String title;
    /**
     * Starts at 1 rather than the float default 0, so a new clip is not silent.
     */
    private float volume = 1f;
    private int type;
    /**
     * Public as well as reachable through its accessors, and shared rather than copied by clone.
     */
    public DurationInterval durationInterval;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public long getOriginDuration() {
        return originDuration;
    }

    public void setOriginDuration(long originDuration) {
        this.originDuration = originDuration;
    }

    public long getCutStart() {
        return cutStart;
    }

    public void setCutStart(long cutStart) {
        this.cutStart = cutStart;
    }

    public long getCutEnd() {
        return cutEnd;
    }

    public void setCutEnd(long cutEnd) {
        this.cutEnd = cutEnd;
    }

    /** Length of the cut part; 0 while the whole source is used. */
    public long getCut() {
        // Example: cutStart 2000 and cutEnd 5000 give 3000, while cutEnd 0 (never set) or any
        // cutEnd not above cutStart gives 0.
        return cutEnd > cutStart ? cutEnd - cutStart : 0;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DurationInterval getDurationInterval() {
        return durationInterval;
    }

    public void setDurationInterval(DurationInterval durationInterval) {
        this.durationInterval = durationInterval;
    }

    @Override
    public AudioMediaItem clone() {
        try {
            // Object.clone copies each field's value, so the primitives are independent, but
            // durationInterval in both objects points to the same instance.
            return (AudioMediaItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable, so the AssertionError keeps
            // callers from having to catch a checked exception.
            throw new AssertionError(e);
        }
    }
}
