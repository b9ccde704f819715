/*
 * Wraps the layout_slideshow_recyclerview layout and exposes nothing but its ConstraintLayout
 * root; neither inflate overload nor bind looks up any child view.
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

public final class LayoutSlideshowRecyclerviewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private LayoutSlideshowRecyclerviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlideshowRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlideshowRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; addView does so only when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_slideshow_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_slideshow_recyclerview tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutSlideshowRecyclerviewBinding bind(@NonNull View rootView) {
    // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
    return new LayoutSlideshowRecyclerviewBinding((ConstraintLayout) rootView);
  }
}
