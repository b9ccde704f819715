/*
 * Declares a binding whose getRoot returns a SquareFrameLayout field; it has no inflate or bind
 * factory of its own.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareFrameLayout;

public final class ItemMaterialMultiselectBinding implements ViewBinding {

  @NonNull
  private SquareFrameLayout rootView;

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }
}
