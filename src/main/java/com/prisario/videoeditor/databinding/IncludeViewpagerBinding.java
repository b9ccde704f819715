package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the include_viewpager layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class IncludeViewpagerBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    private IncludeViewpagerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated include_viewpager tree; it has no child views to look up.
     */
    @NonNull
    public static IncludeViewpagerBinding bind(@NonNull View rootView) {
        return new IncludeViewpagerBinding((LinearLayout) rootView);
    }
}
