/*
 * Wraps the layout_tab_sticker_text_color_pager layout and exposes only its ConstraintLayout root.
 * Inflation goes through the three-argument inflate into bind, which does no child lookups.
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

public final class LayoutTabStickerTextColorPagerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private LayoutTabStickerTextColorPagerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabStickerTextColorPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabStickerTextColorPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_sticker_text_color_pager, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_tab_sticker_text_color_pager tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutTabStickerTextColorPagerBinding bind(@NonNull View rootView) {
    // Casting throws ClassCastException if the view passed in is not a ConstraintLayout.
    return new LayoutTabStickerTextColorPagerBinding((ConstraintLayout) rootView);
  }
}
