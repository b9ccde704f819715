/*
 * Wraps the FrameLayout root of item_all_theme_type as a ViewBinding; inflating and binding both
 * end in a plain cast of the root, since the binding exposes no child views.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemAllThemeTypeBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  private ItemAllThemeTypeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllThemeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent, so the root is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllThemeTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_all_theme_type, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_all_theme_type tree; it has no child views to look up.
   */
  @NonNull
  public static ItemAllThemeTypeBinding bind(@NonNull View rootView) {
    return new ItemAllThemeTypeBinding((FrameLayout) rootView);
  }
}
