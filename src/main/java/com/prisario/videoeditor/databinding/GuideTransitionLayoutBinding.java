package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the guide_transition_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class GuideTransitionLayoutBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    private GuideTransitionLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_transition_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated guide_transition_layout tree; it has no child views to look up.
     */
    @NonNull
    public static GuideTransitionLayoutBinding bind(@NonNull View rootView) {
        return new GuideTransitionLayoutBinding((ConstraintLayout) rootView);
    }
}
