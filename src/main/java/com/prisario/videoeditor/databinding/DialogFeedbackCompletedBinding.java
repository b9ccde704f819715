package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lb.library.translucent.TranslucentBarLinearLayout;

/**
 * Binding for the feedback-completed dialog; exposes only its root TranslucentBarLinearLayout.
 */
public final class DialogFeedbackCompletedBinding implements ViewBinding {

  @NonNull private TranslucentBarLinearLayout rootView;

  @Override
  @NonNull
  public TranslucentBarLinearLayout getRoot() {
    return rootView;
  }
}
