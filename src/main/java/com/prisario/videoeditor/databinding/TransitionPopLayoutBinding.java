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
 * View binding for the transition_pop_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class TransitionPopLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  private TransitionPopLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransitionPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitionPopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.transition_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated transition_pop_layout tree; it has no child views to look up.
   */
  @NonNull
  public static TransitionPopLayoutBinding bind(@NonNull View rootView) {
    return new TransitionPopLayoutBinding((ConstraintLayout) rootView);
  }
}
