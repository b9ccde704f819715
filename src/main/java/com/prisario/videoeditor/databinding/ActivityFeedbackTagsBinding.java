package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Only the root is exposed. rootView is never assigned here, so getRoot may return null.
 */
public final class ActivityFeedbackTagsBinding implements ViewBinding {
  @NonNull
  private FlexboxLayout rootView;

  @NonNull
  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }
}
