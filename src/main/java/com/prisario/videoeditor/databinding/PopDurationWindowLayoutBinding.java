/*
 * Holds the ConstraintLayout root of pop_duration_window_layout and nothing else. Both inflate
 * overloads inflate and then call bind, and bind casts the view straight to ConstraintLayout, so a
 * tree with a different root type throws ClassCastException.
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

public final class PopDurationWindowLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private PopDurationWindowLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDurationWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDurationWindowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here; attachToParent true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.pop_duration_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pop_duration_window_layout tree; it has no child views to look up.
   */
  @NonNull
  public static PopDurationWindowLayoutBinding bind(@NonNull View rootView) {
    return new PopDurationWindowLayoutBinding((ConstraintLayout) rootView);
  }
}
