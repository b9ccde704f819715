package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the work copy dialog layout; exposes only its root ConstraintLayout.
 */
public final class DialogWorkCopyLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
