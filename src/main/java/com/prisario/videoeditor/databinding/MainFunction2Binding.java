/*
 * Wraps the main_function2 layout and exposes just its ConstraintLayout root; inflate passes the
 * new root to bind, which only casts it.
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

public final class MainFunction2Binding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private MainFunction2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFunction2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFunction2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the flag alone decides whether addView runs, and that branch
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_function2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated main_function2 tree; it has no child views to look up.
   */
  @NonNull
  public static MainFunction2Binding bind(@NonNull View rootView) {
    // ClassCastException results if the root is not a ConstraintLayout.
    return new MainFunction2Binding((ConstraintLayout) rootView);
  }
}
