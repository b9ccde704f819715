/*
 * View binding for the item_color layout, whose root is a FrameLayout: inflate builds the view and
 * passes it to bind, which wraps it for getRoot to return.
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

public final class ItemColorBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    private ItemColorBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no container-derived layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent provides layout parameters while attachToRoot stays false; addView then attaches
        // explicitly, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated item_color tree; it has no child views to look up.
     */
    @NonNull
    public static ItemColorBinding bind(@NonNull View rootView) {
        // A non-FrameLayout root fails this cast with ClassCastException.
        return new ItemColorBinding((FrameLayout) rootView);
    }
}
