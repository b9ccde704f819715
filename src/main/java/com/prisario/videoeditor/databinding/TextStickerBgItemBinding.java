package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareFrameLayout;

/**
 * Binding whose root field is never assigned here, so getRoot returns its default null.
 */
public final class TextStickerBgItemBinding implements ViewBinding {
  @NonNull
  private SquareFrameLayout rootLayout;

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootLayout;
  }
}
