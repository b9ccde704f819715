/*
 * Binds the vm_layout_sticker_text_color_pager layout, whose root is a ConstraintLayout and which
 * has no child fields; callers inflate or bind it and use getRoot.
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

public final class VmLayoutStickerTextColorPagerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private VmLayoutStickerTextColorPagerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmLayoutStickerTextColorPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmLayoutStickerTextColorPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params; the
    // add below only runs on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.vm_layout_sticker_text_color_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_layout_sticker_text_color_pager tree; it has no child views to look up.
   */
  @NonNull
  public static VmLayoutStickerTextColorPagerBinding bind(@NonNull View rootView) {
    // The cast requires a ConstraintLayout root, or ClassCastException is thrown.
    return new VmLayoutStickerTextColorPagerBinding((ConstraintLayout) rootView);
  }
}
