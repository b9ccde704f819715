/*
 * Binds the vm_layout_sticker_text_color_pager_oneline layout, whose root is a ConstraintLayout;
 * no child views are exposed, so inflate, bind and getRoot are the whole interface.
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

public final class VmLayoutStickerTextColorPagerOnelineBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private VmLayoutStickerTextColorPagerOnelineBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmLayoutStickerTextColorPagerOnelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmLayoutStickerTextColorPagerOnelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here; the root is added to it below when attachToParent
    // is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.vm_layout_sticker_text_color_pager_oneline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_layout_sticker_text_color_pager_oneline tree; it has no child views to look up.
   */
  @NonNull
  public static VmLayoutStickerTextColorPagerOnelineBinding bind(@NonNull View rootView) {
    // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
    return new VmLayoutStickerTextColorPagerOnelineBinding((ConstraintLayout) rootView);
  }
}
