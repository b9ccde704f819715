package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Playback seek bar over a video's duration in milliseconds.
 */
public class MySeekbar extends TimeSeekBarBase {

    public interface OnProgressListener {
        void onStartTracking();

        void onProgressChanged(long progress);

        void onStopTracking(long progress);
    }

    private OnProgressListener listener;

    public MySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /** Sets the total duration in ms; the bar then runs from 0 to it. */
    public void setTime(long totalTime) {
        setBounds(0, totalTime);
    }

    public void setRange(int min, int max) {
        setBounds(min, max);
    }

    public void setProgress(long progress) {
        if (!tracking) {
            setValue(progress);
        }
    }

    public void setProgress(int progress) {
        setProgress((long) progress);
    }

    public void updateProgress(int progress) {
        setProgress((long) progress);
    }

    /** Moves the thumb to this playback time (ms), as during playback. */
    public void updateTime(int time) {
        setProgress((long) time);
    }

    public void setCurrentTime(int time) {
        setValue(time);
    }

    /** Marks the time (ms) the user is expected to choose. */
    public void setExpectTime(int time) {
        expect = time;
        invalidate();
    }

    public long getProgress() {
        return value;
    }

    @Override
    protected void onTrackingStarted() {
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
