package com.prisario.photoeditor.view.cutout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.photoeditor.view.editor.TransparentFrameLayout;

/**
 * The cutout canvas: a checkerboard behind the cut image shows what became transparent; it can be
 * hidden while a shape is placed over the whole photo.
 */
public class AlphaFrameLayout extends TransparentFrameLayout {
    private boolean hideBackground;

    public AlphaFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AlphaFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideBackground(boolean hideBackground) {
        this.hideBackground = hideBackground;
        invalidate();
    }

    @Override
    protected boolean drawsCheckerboard() {
        return !hideBackground;
    }
}
