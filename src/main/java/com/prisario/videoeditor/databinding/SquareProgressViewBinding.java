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
 * View binding for the square_progress_view layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class SquareProgressViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  private SquareProgressViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SquareProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareProgressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.square_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated square_progress_view tree; it has no child views to look up.
   */
  @NonNull
  public static SquareProgressViewBinding bind(@NonNull View rootView) {
    return new SquareProgressViewBinding((ConstraintLayout) rootView);
  }
}
