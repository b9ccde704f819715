package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the activity_feedback_tags layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ActivityFeedbackTagsBinding implements ViewBinding {
  @NonNull
  private FlexboxLayout rootView;

  private ActivityFeedbackTagsBinding(@NonNull FlexboxLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_feedback_tags tree; it has no child views to look up.
   */
  @NonNull
  public static ActivityFeedbackTagsBinding bind(@NonNull View rootView) {
    return new ActivityFeedbackTagsBinding((FlexboxLayout) rootView);
  }
}
