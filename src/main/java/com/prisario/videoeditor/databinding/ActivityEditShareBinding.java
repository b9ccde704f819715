/*
 * View binding for the activity_edit_share layout, whose root is a FrameLayout: inflate builds the
 * tree and passes it to bind, which wraps the root for getRoot to return.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ActivityEditShareBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    private ActivityEditShareBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityEditShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the inflated root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false still lets parent supply the root's layout
        // parameters; attaching is done by addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated activity_edit_share tree; it has no child views to look up.
     */
    @NonNull
    public static ActivityEditShareBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new ActivityEditShareBinding((FrameLayout) rootView);
    }
}
