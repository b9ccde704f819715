/*
 * Gives typed access to the FrameLayout root of item_all_theme_type_vmg; both inflate overloads
 * delegate to bind, which does nothing but cast the root.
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

public final class ItemAllThemeTypeVmgBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  private ItemAllThemeTypeVmgBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllThemeTypeVmgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllThemeTypeVmgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the layout's own root rather than
    // the parent, and attaching is done by hand.
    View root = inflater.inflate(R.layout.item_all_theme_type_vmg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_all_theme_type_vmg tree; it has no child views to look up.
   */
  @NonNull
  public static ItemAllThemeTypeVmgBinding bind(@NonNull View rootView) {
    // A root of any other class throws ClassCastException at this cast.
    return new ItemAllThemeTypeVmgBinding((FrameLayout) rootView);
  }
}
