package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;

/**
 * Binding for the main theme item; the root is the app's own SquareCornerFrameLayout, not a
 * platform layout.
 */
public final class ItemMainThemeBinding implements ViewBinding {

  @NonNull
  private SquareCornerFrameLayout rootView;

  @Override
  @NonNull
  public SquareCornerFrameLayout getRoot() {
    return rootView;
  }
}
