/*
 * Plain serializable holder of one music piece's settings, with a getter and a setter per field
 * and no logic tying the values together. duration is stored, not derived from cutStart and
 * cutEnd, and nothing checks their order or the volume range.
 */
package com.prisario.videoeditor.entity;

import com.prisario.mediasdk.module.entity.DurationInterval;

import java.io.Serializable;

/**
 * A piece of music placed on the project: the cut file (path) taken from the original track
 * between cutStart and cutEnd (ms), its length, volume (0-100) and where it plays on the timeline.
 */
public class CutMusicItem implements Serializable {
    /**
     * Version id checked when a serialized item is read back; changing it makes earlier serialized
     * copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String path;
    private String originPath;
    private String title;
    private long size;
    private int type;
    private long duration;
    private long originDuration;
    private long cutStart;
    private long cutEnd;
    /**
     * Starts at full volume, 100, so a new item plays unchanged until the volume is set.
     */
    private float volume = 100f;
    /**
     * Starts as an empty interval rather than null, so it can be read before a placement is set;
     * setDurationInterval can still store null.
     */
    private DurationInterval durationInterval = new DurationInterval(0, 0);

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public DurationInterval getDurationInterval() {
        return durationInterval;
    }

    public void setDurationInterval(DurationInterval durationInterval) {
        this.durationInterval = durationInterval;
    }
}
