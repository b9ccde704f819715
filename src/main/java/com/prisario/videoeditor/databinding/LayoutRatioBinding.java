/*
 * View binding for the layout_ratio layout, whose root is a HorizontalScrollView: inflate creates
 * the tree and delegates to bind, which wraps the root that getRoot exposes.
 */
package com.prisario.videoeditor.databinding;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class LayoutRatioBinding implements ViewBinding {
    @NonNull
    private HorizontalScrollView rootView;

    private LayoutRatioBinding(@NonNull HorizontalScrollView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public HorizontalScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutRatioBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root carries no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false still yields layout parameters suited to parent;
        // the explicit addView that follows requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated layout_ratio tree; it has no child views to look up.
     */
    @NonNull
    public static LayoutRatioBinding bind(@NonNull View rootView) {
        // The root has to be a HorizontalScrollView; anything else throws ClassCastException here.
        return new LayoutRatioBinding((HorizontalScrollView) rootView);
    }
}
