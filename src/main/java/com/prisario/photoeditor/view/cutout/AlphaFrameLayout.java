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
    private boolean checkerInverted;

    public AlphaFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AlphaFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the checkerboard is hidden; the children still draw.
     */
    public void setHideBackground(boolean hideBackground) {
        this.hideBackground = hideBackground;
        invalidate();
    }

    /**
     * Switches the checkerboard between light and dark cells.
     */
    public void toggleChecker() {
        // The starting state, not inverted, matches the parent's default white and 0xffcccccc
        // cells. The first toggle goes dark, and the second goes back.
        checkerInverted = !checkerInverted;
        setCheckerColors(checkerInverted ? 0xff333333 : 0xffffffff, checkerInverted ? 0xff555555 : 0xffcccccc);
    }

    public boolean getCheckerInverted() {
        return checkerInverted;
    }

    /**
     * Read on every draw, so setHideBackground takes effect on the next frame.
     */
    @Override
    protected boolean drawsCheckerboard() {
        return !hideBackground;
    }
}
