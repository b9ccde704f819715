package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lb.library.translucent.TranslucentBarLinearLayout;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private TranslucentBarLinearLayout rootView;

  @NonNull
  @Override
  public TranslucentBarLinearLayout getRoot() {
    return rootView;
  }
}
