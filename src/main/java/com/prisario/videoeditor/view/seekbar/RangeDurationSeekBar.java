/*
 * Wraps the base bar as a min-to-max duration picker: setRange sets the bounds, setCurrentTime and
 * getCurrentTime write and read the base class's value directly, and the tracking hooks go to the
 * listener.
 */
package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Chooses a duration in milliseconds between a minimum and a maximum, e.g. a transition length.
 */
public class RangeDurationSeekBar extends TimeSeekBarBase {

    public interface OnProgressListener {
        void onStartTracking();

        void onProgressChanged(long duration);

        void onStopTracking(long duration);
    }

    private OnProgressListener listener;

    public RangeDurationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max) {
        // The int limits are widened to the base class's long bounds.
        setBounds(min, max);
    }

    public void setCurrentTime(int time) {
        // Sets the value even during a drag, since nothing here checks tracking.
        setValue(time);
    }

    /** Marks the duration (ms) the app suggests. */
    public void setExpectTime(int time) {
        // Writes the base class's expect field and redraws; the listener is not told.
        expect = time;
        invalidate();
    }

    public long getCurrentTime() {
        return value;
    }

    @Override
    protected void onTrackingStarted() {
        // Each hook does nothing while no listener is set.
        if (listener != null) {
            listener.onStartTracking();
        }
    }

    @Override
    protected void onValueChanged(long value) {
        if (listener != null) {
            listener.onProgressChanged(value);
        }
    }

    @Override
    protected void onTrackingStopped(long value) {
        if (listener != null) {
            listener.onStopTracking(value);
        }
    }
}
