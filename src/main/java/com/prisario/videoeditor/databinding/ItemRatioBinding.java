/*
 * View binding for the item_ratio layout rooted at a ConstraintLayout: the inflate overloads build
 * the view and route it through bind, which wraps the root returned by getRoot.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemRatioBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    private ItemRatioBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRatioBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root receives no layout parameters from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is consulted for the root's layout parameters without attaching it; the addView
        // call does the attaching and requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_ratio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated item_ratio tree; it has no child views to look up.
     */
    @NonNull
    public static ItemRatioBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ItemRatioBinding((ConstraintLayout) rootView);
    }
}
