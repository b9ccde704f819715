/*
 * Binds ratio_seekbar_layout, whose only bound view is its LinearLayout root. Both inflate methods
 * inflate the layout unattached, add it to the parent only on request, and then pass the root to
 * bind, which wraps it without looking up any child.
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

public final class RatioSeekbarLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private RatioSeekbarLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatioSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatioSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false makes inflate return the layout's own root rather than the parent, so
    // bind receives the LinearLayout. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ratio_seekbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated ratio_seekbar_layout tree; it has no child views to look up.
   */
  @NonNull
  public static RatioSeekbarLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new RatioSeekbarLayoutBinding((LinearLayout) rootView);
  }
}
