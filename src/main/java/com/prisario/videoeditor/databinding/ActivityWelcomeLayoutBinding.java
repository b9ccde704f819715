/*
 * Wraps the activity_welcome_layout layout, whose ConstraintLayout root is the only view it holds.
 * Both inflate overloads lead to bind, which does no child lookups and only casts the root.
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

public final class ActivityWelcomeLayoutBinding implements ViewBinding {
  /**
   * Assigned once by the constructor and returned by getRoot.
   */
  @NonNull
  private ConstraintLayout rootView;

  private ActivityWelcomeLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds to the parent afterwards only when asked, so bind receives the
    // layout root. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.activity_welcome_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_welcome_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ActivityWelcomeLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a ConstraintLayout.
    return new ActivityWelcomeLayoutBinding((ConstraintLayout) rootView);
  }
}
