/*
 * Inflates the item_all_theme_delete layout and wraps its ConstraintLayout root so callers reach
 * it through the ViewBinding contract. Both inflate overloads lead into bind, which only casts the
 * root, so there are no child lookups that could fail.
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

public final class ItemAllThemeDeleteBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  private ItemAllThemeDeleteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllThemeDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without layout params derived from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllThemeDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout params; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_all_theme_delete, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_all_theme_delete tree; it has no child views to look up.
   */
  @NonNull
  public static ItemAllThemeDeleteBinding bind(@NonNull View rootView) {
    return new ItemAllThemeDeleteBinding((ConstraintLayout) rootView);
  }
}
