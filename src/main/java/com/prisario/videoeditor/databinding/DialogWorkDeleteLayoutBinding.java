package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the work delete dialog layout; exposes only its root ConstraintLayout.
 */
public final class DialogWorkDeleteLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
