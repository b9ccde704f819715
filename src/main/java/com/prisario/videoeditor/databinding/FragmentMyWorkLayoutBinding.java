/*
 * View binding for the fragment_my_work_layout layout, rooted at a RelativeLayout: inflate
 * produces the view tree and hands it to bind, which wraps the root, and getRoot returns that same
 * root.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class FragmentMyWorkLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    private FragmentMyWorkLayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMyWorkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so no layout parameters are generated for the
        // root from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyWorkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent with attachToRoot false gives root matching layout parameters, and
        // attachment happens only through addView, which requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_my_work_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated fragment_my_work_layout tree; it has no child views to look up.
     */
    @NonNull
    public static FragmentMyWorkLayoutBinding bind(@NonNull View rootView) {
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new FragmentMyWorkLayoutBinding((RelativeLayout) rootView);
    }
}
