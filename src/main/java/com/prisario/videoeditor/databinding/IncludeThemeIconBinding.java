package com.prisario.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the include_theme_icon layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class IncludeThemeIconBinding implements ViewBinding {
    @NonNull
    private View rootView;

    private IncludeThemeIconBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeThemeIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeThemeIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_theme_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated include_theme_icon tree; it has no child views to look up.
     */
    @NonNull
    public static IncludeThemeIconBinding bind(@NonNull View rootView) {
        return new IncludeThemeIconBinding(rootView);
    }
}
