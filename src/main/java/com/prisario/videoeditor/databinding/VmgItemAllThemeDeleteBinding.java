/*
 * Binds the vmg_item_all_theme_delete layout, whose root is a SquareFrameLayout with no child
 * fields, so getRoot is the only view the binding hands out.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class VmgItemAllThemeDeleteBinding implements ViewBinding {
  @NonNull
  private SquareFrameLayout rootView;

  private VmgItemAllThemeDeleteBinding(@NonNull SquareFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmgItemAllThemeDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmgItemAllThemeDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with the parent's layout params but not attached; it is added below
    // only on request, which throws when the parent is null.
    View root = inflater.inflate(R.layout.vmg_item_all_theme_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vmg_item_all_theme_delete tree; it has no child views to look up.
   */
  @NonNull
  public static VmgItemAllThemeDeleteBinding bind(@NonNull View rootView) {
    // rootView must be a SquareFrameLayout or this cast throws ClassCastException.
    return new VmgItemAllThemeDeleteBinding((SquareFrameLayout) rootView);
  }
}
