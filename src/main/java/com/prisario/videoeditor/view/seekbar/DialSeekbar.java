package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Stepped seek bar of the export dialog (resolution and frame rate); it adds nothing to a SeekBar.
 */
public class DialSeekbar extends AppCompatSeekBar {

    public DialSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
