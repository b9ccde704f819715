/*
 * Exposes the RelativeLayout root of pop_window_more_duration_layout; no children are bound, so
 * getRoot is the only view reachable through it. Inflation always goes through bind, whose cast
 * throws ClassCastException if the inflated root is not a RelativeLayout.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class PopWindowMoreDurationLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  private PopWindowMoreDurationLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowMoreDurationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowMoreDurationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the inflater uses parent only for layout params; the root joins
    // parent solely through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.pop_window_more_duration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pop_window_more_duration_layout tree; it has no child views to look up.
   */
  @NonNull
  public static PopWindowMoreDurationLayoutBinding bind(@NonNull View rootView) {
    return new PopWindowMoreDurationLayoutBinding((RelativeLayout) rootView);
  }
}
