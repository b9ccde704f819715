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
 * View binding for the guide_theme_scroll layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class GuideThemeScrollBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    private GuideThemeScrollBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideThemeScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideThemeScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide_theme_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated guide_theme_scroll tree; it has no child views to look up.
     */
    @NonNull
    public static GuideThemeScrollBinding bind(@NonNull View rootView) {
        return new GuideThemeScrollBinding((ConstraintLayout) rootView);
    }
}
