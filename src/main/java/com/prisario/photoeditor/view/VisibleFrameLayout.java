package com.prisario.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FrameLayout that reports changes of its visibility (its own or an ancestor's) to one listener.
 * Written from its caller, CustomStickerViewHolder, with only the members it uses.
 */
public class VisibleFrameLayout extends FrameLayout {
    private VisibilityChangedListener visibilityChangedListener;

    /**
     * One listener at a time; a second call to the setter replaces the first, and null stops the
     * reports.
     */
    public interface VisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    public VisibleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibilityChangedListener(VisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // The visibility passed is that of changedView, which may be an ancestor rather than this
        // layout.
        super.onVisibilityChanged(changedView, visibility);
        // With no listener set, the change is dropped.
        if (visibilityChangedListener != null) {
            visibilityChangedListener.onVisibilityChanged(visibility);
        }
    }
}
