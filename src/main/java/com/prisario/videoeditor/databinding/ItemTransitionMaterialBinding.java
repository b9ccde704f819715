package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;

/**
 * Exposes only the root SquareCornerFrameLayout; rootView has no assignment in this class, so
 * getRoot can return null.
 */
public final class ItemTransitionMaterialBinding implements ViewBinding {

  @NonNull private SquareCornerFrameLayout rootView;

  @NonNull
  @Override
  public SquareCornerFrameLayout getRoot() {
    return rootView;
  }

}
