package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;

/**
 * Binding whose root is a SquareCornerFrameLayout. It exposes only getRoot and holds no child
 * views.
 */
public final class PvmtMainTransitionGroupLayoutBinding implements ViewBinding {
  @NonNull
  private SquareCornerFrameLayout rootView;

  @Override
  @NonNull
  public SquareCornerFrameLayout getRoot() {
    return rootView;
  }
}
