/*
 * Inflates item_main_theme, whose root is a SquareCornerFrameLayout, and wraps that root as the
 * binding; no child views are resolved.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemMainThemeBinding implements ViewBinding {

  @NonNull
  private SquareCornerFrameLayout rootView;

  private ItemMainThemeBinding(@NonNull SquareCornerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareCornerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Variant with no parent that leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent contributes layout params only; false keeps the inflater from attaching.
    View root = inflater.inflate(R.layout.item_main_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_main_theme tree; it has no child views to look up.
   */
  @NonNull
  public static ItemMainThemeBinding bind(@NonNull View rootView) {
    // The layout root must be a SquareCornerFrameLayout, or bind throws ClassCastException.
    return new ItemMainThemeBinding((SquareCornerFrameLayout) rootView);
  }
}
