/*
 * Maps the base bar's long value to whole int steps and forwards its three tracking hooks to the
 * optional listener.
 */
package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Intensity or volume slider from 0 to a total (100 by default), reporting whole steps.
 */
public class MyAudioSeekBar extends TimeSeekBarBase {

    public interface OnProgressListener {
        void onTouchStart();

        void onProgressChanged(long time);

        void onTouchEnd(long time);
    }

    private OnProgressListener listener;

    public MyAudioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setTotaltime(float total) {
        // The float total is truncated to a long, so 99.9 gives an upper bound of 99.
        setBounds(0, (long) total);
    }

    public int getProgress() {
        // Narrowed from the base class's long value to int.
        return (int) value;
    }

    public void setProgress(int progress) {
        setValue(progress);
    }

    @Override
    protected void onTrackingStarted() {
        // Each hook does nothing while no listener is set.
        if (listener != null) {
            listener.onTouchStart();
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
        // onTouchEnd gets the value the base class passes as the drag stops.
        if (listener != null) {
            listener.onTouchEnd(value);
        }
    }
}
