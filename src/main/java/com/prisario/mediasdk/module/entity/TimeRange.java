package com.prisario.mediasdk.module.entity;

import android.graphics.Bitmap;

/**
 * A slot on a theme's timeline: from startTime to endTime (ms), made of an enter, a stay and an
 * out phase, optionally with the bitmap shown in it.
 */
public class TimeRange {

    /** Told the new output size when the layer of this slot changes size. */
    public interface OnTimeRangeChangedListener {
        void onSizeChanged(int width, int height);
    }

    public int enterTime;
    public int stayTime;
    public int outTime;
    public long startTime;
    public long endTime;
    private Bitmap bitmap;

    public TimeRange(int enterTime, int stayTime, int outTime, long startTime, long endTime) {
        this.enterTime = enterTime;
        this.stayTime = stayTime;
        this.outTime = outTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** A slot that is all stay. */
    public TimeRange(long startTime, long endTime) {
        // The stay is capped at Integer.MAX_VALUE, so create()'s span up to Long.MAX_VALUE does
        // not wrap to a negative int.
        this(0, (int) Math.min(Integer.MAX_VALUE, endTime - startTime), 0, startTime, endTime);
    }

    /** A slot covering the whole timeline. */
    public static TimeRange create() {
        // Its end is Long.MAX_VALUE, so moving it later with shift() or next() would overflow
        // endTime.
        return new TimeRange(0L, Long.MAX_VALUE);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long startTime() {
        return startTime;
    }

    public long getDuration() {
        return endTime - startTime;
    }

    public int getEnterTime() {
        return enterTime;
    }

    public int getStayTime() {
        return stayTime;
    }

    public int getOutTime() {
        return outTime;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean contains(long time) {
        // Half-open: startTime is inside and endTime is not, so of two back-to-back slots only one
        // contains a given time.
        return time >= startTime && time < endTime;
    }

    public boolean isInRange(int time) {
        return contains(time);
    }

    /** The same phases moved offset ms later (without the bitmap). */
    public TimeRange shift(long offset) {
        return new TimeRange(enterTime, stayTime, outTime, startTime + offset, endTime + offset);
    }

    /** The same phases starting where this slot ends. */
    public TimeRange next() {
        // Example: 1000..3000 gives 3000..5000 with the same enter, stay and out times.
        return shift(endTime - startTime);
    }

    public TimeRange nextRange() {
        return next();
    }
}
