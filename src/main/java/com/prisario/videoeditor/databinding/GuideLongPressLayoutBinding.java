package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the guide_long_press_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class GuideLongPressLayoutBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    private GuideLongPressLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideLongPressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideLongPressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_long_press_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated guide_long_press_layout tree; it has no child views to look up.
     */
    @NonNull
    public static GuideLongPressLayoutBinding bind(@NonNull View rootView) {
        return new GuideLongPressLayoutBinding((FrameLayout) rootView);
    }
}
