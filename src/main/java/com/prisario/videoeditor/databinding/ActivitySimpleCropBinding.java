/*
 * Wraps the activity_simple_crop layout, whose ConstraintLayout root is the only view it holds.
 * Both inflate overloads end in bind, which does no lookups and only casts the root.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ActivitySimpleCropBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot.
   */
  @NonNull
  private ConstraintLayout rootView;

  private ActivitySimpleCropBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked, so bind receives the layout root.
    // A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.activity_simple_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_simple_crop tree; it has no child views to look up.
   */
  @NonNull
  public static ActivitySimpleCropBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a ConstraintLayout.
    return new ActivitySimpleCropBinding((ConstraintLayout) rootView);
  }
}
