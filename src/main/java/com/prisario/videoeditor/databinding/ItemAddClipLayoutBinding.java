/*
 * Gives typed access to the item_add_clip_layout views: an AppCompatImageView and an inner
 * RelativeLayout, both under a RelativeLayout root. inflate builds the tree and passes its root to
 * bind. bind finds img_add_clip first and rl_bound second, so both views are non-null in any
 * binding it returns.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_add_clip_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemAddClipLayoutBinding implements ViewBinding {
    /**
     * Set only in the constructor from the cast root; getRoot returns it.
     */
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView imgAddClip;

    /**
     * The inner rl_bound RelativeLayout, a separate object from rootView; the lookup searches only
     * below the root and never returns the root itself.
     */
    @NonNull
    public final RelativeLayout rlBound;

    private ItemAddClipLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView imgAddClip, @NonNull RelativeLayout rlBound) {
        this.rootView = rootView;
        this.imgAddClip = imgAddClip;
        this.rlBound = rlBound;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddClipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddClipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the new root itself, which bind needs; the parent, if any, only
        // gives it layout params.
        View root = inflater.inflate(R.layout.item_add_clip_layout, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated item_add_clip_layout tree; a missing view throws
     * NullPointerException naming its id.
     */
    @NonNull
    public static ItemAddClipLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order. If both views are missing, id is still R.id.img_add_clip
        // at the throw, so only that view is named.
        missingId: {
            id = R.id.img_add_clip;
            AppCompatImageView imgAddClip = ViewBindings.findChildViewById(rootView, id);
            if (imgAddClip == null) {
                break missingId;
            }

            id = R.id.rl_bound;
            // Reached only after img_add_clip was found; id now names rl_bound in case this lookup
            // fails.
            RelativeLayout rlBound = ViewBindings.findChildViewById(rootView, id);
            if (rlBound == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new ItemAddClipLayoutBinding((RelativeLayout) rootView, imgAddClip, rlBound);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
