package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * Holds only a root field, with no inflate or bind methods, so nothing in this class ever assigns
 * rootView and getRoot returns null.
 */
public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private ActivityRecordBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_record tree; it has no child views to look up.
   */
  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    return new ActivityRecordBinding((ConstraintLayout) rootView);
  }
}
