/*
 * Wraps the root of item_all_material, a SquareCornerFrameLayout. inflate builds the tree and
 * passes its root to bind, which only casts it; no child views are bound.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_all_material layout; bind() sets the root from the inflated view.
 */
public final class ItemAllMaterialBinding implements ViewBinding {
    /**
     * The only view held; getRoot returns it with its concrete SquareCornerFrameLayout type, so
     * callers need no cast.
     */
    @NonNull
    private SquareCornerFrameLayout rootView;

    private ItemAllMaterialBinding(@NonNull SquareCornerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SquareCornerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAllMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAllMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false returns the inflated root itself; the parent, if given, only provides layout
        // params.
        View root = inflater.inflate(R.layout.item_all_material, parent, false);
        // If attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated item_all_material tree; it has no child views to look up.
     */
    @NonNull
    public static ItemAllMaterialBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given view is not a SquareCornerFrameLayout.
        return new ItemAllMaterialBinding((SquareCornerFrameLayout) rootView);
    }
}
