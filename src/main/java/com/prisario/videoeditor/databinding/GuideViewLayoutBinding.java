/*
 * Gives typed access to the guide_view_layout root, a RelativeLayout, and to its media_img child.
 * inflate builds the tree and passes its root to bind, which finds that single child by id. The
 * result is a binding whose mediaImg is never null.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the guide_view_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class GuideViewLayoutBinding implements ViewBinding {
    /**
     * Set only in the constructor; getRoot returns it typed as RelativeLayout.
     */
    @NonNull
    private RelativeLayout rootView;

    /**
     * Typed as plain View, so any view class with the media_img id satisfies the lookup.
     */
    @NonNull
    public final View mediaImg;

    private GuideViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View mediaImg) {
        this.rootView = rootView;
        this.mediaImg = mediaImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets neither a container's layout params nor attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes the inflater return the new root; the parent, if any, only shapes its layout
        // params.
        View root = inflater.inflate(R.layout.guide_view_layout, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated guide_view_layout tree; a missing view throws
     * NullPointerException naming its id.
     */
    @NonNull
    public static GuideViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.media_img;
            // id was just set to R.id.media_img, so this is the same lookup as passing the
            // constant directly.
            View mediaImg = ViewBindings.findChildViewById(rootView, id);
            if (mediaImg == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new GuideViewLayoutBinding((RelativeLayout) rootView, mediaImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
