/*
 * Wraps the activity_video_reverse layout, whose LinearLayout root is the only view it holds. Both
 * inflate overloads end in bind, which does no lookups and only casts the root.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ActivityVideoReverseBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot.
   */
  @NonNull
  private LinearLayout rootView;

  private ActivityVideoReverseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoReverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoReverseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, so bind sees the layout root.
    // With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_video_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_video_reverse tree; it has no child views to look up.
   */
  @NonNull
  public static ActivityVideoReverseBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a LinearLayout.
    return new ActivityVideoReverseBinding((LinearLayout) rootView);
  }
}
