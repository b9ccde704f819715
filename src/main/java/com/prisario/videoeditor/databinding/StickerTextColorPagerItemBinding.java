package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the sticker_text_color_pager_item layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class StickerTextColorPagerItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  private StickerTextColorPagerItemBinding(@NonNull LinearLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StickerTextColorPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerTextColorPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_text_color_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated sticker_text_color_pager_item tree; it has no child views to look up.
   */
  @NonNull
  public static StickerTextColorPagerItemBinding bind(@NonNull View rootView) {
    return new StickerTextColorPagerItemBinding((LinearLayout) rootView);
  }
}
