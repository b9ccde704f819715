package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the duration screen; it adds nothing to a SeekBar.
 */
public class DurationSeekBar extends AppCompatSeekBar {

    public DurationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
