package com.prisario.videoeditor.databinding;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that exposes only its HorizontalScrollView root and keeps no child views.
 */
public final class LayoutRatioBinding implements ViewBinding {
    @NonNull
    private HorizontalScrollView rootView;

    @NonNull
    @Override
    public HorizontalScrollView getRoot() {
        return this.rootView;
    }
}
