/*
 * View binding for the pvm_activity_grid_collage layout, whose root is a FrameLayout: inflate
 * builds the tree and passes it to bind, which wraps the root, and getRoot returns that same root.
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

public final class PvmActivityGridCollageBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    private PvmActivityGridCollageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PvmActivityGridCollageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the inflated root is given no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PvmActivityGridCollageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent while attachToRoot is false still gives root layout parameters from
        // parent; addView then attaches it, which requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.pvm_activity_grid_collage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated pvm_activity_grid_collage tree; it has no child views to look up.
     */
    @NonNull
    public static PvmActivityGridCollageBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root view is a FrameLayout.
        return new PvmActivityGridCollageBinding((FrameLayout) rootView);
    }
}
