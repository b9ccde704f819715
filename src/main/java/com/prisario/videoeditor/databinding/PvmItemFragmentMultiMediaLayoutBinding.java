package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a CardView. It exposes only getRoot and holds no child views.
 */
public final class PvmItemFragmentMultiMediaLayoutBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
