/*
 * Wraps the filter_item layout, whose root must be a ConstraintLayout, and exposes only that root,
 * since no child views are bound. inflate inflates the layout detached, attaches it only when
 * asked, and passes the root to bind, which casts it.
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

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private FilterItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its layout_ attributes
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    // With attachToParent true, the parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated filter_item tree; it has no child views to look up.
   */
  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // The only possible failure here is a ClassCastException, when the root is not a
    // ConstraintLayout.
    return new FilterItemBinding((ConstraintLayout) rootView);
  }
}
