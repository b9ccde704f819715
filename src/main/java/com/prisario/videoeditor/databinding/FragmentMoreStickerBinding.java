/*
 * View binding for the fragment_more_sticker layout with a LinearLayout root: both inflate
 * overloads build the tree and delegate to bind, which wraps the root for getRoot.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class FragmentMoreStickerBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    private FragmentMoreStickerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMoreStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root receives no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoreStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent lends its layout parameters to root even though attachToRoot is false; the
        // addView below attaches manually and needs a non-null parent whenever attachToParent is
        // set.
        View root = inflater.inflate(R.layout.fragment_more_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated fragment_more_sticker tree; it has no child views to look up.
     */
    @NonNull
    public static FragmentMoreStickerBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root view is a LinearLayout.
        return new FragmentMoreStickerBinding((LinearLayout) rootView);
    }
}
