package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;

/**
 * Root is a SquareCornerFrameLayout; nothing here assigns rootView, so getRoot returns null.
 */
public final class ItemAllMaterialBinding implements ViewBinding {
    @NonNull
    private SquareCornerFrameLayout rootView;

    @Override
    @NonNull
    public SquareCornerFrameLayout getRoot() {
        return rootView;
    }
}
