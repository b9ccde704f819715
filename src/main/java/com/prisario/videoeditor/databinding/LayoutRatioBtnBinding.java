/*
 * View binding for the layout_ratio_btn layout with a LinearLayout root: inflate builds the tree
 * and hands it to bind, which wraps the root for getRoot to return.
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

public final class LayoutRatioBtnBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    private LayoutRatioBtnBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutRatioBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRatioBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent shapes root's layout parameters while attachToRoot is false; the addView below
        // does the attachment and needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.layout_ratio_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated layout_ratio_btn tree; it has no child views to look up.
     */
    @NonNull
    public static LayoutRatioBtnBinding bind(@NonNull View rootView) {
        // bind casts without checking, so a non-LinearLayout root throws ClassCastException.
        return new LayoutRatioBtnBinding((LinearLayout) rootView);
    }
}
