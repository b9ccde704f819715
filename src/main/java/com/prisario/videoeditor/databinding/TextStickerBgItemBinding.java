package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the text_sticker_bg_item layout; bind() sets the root from the inflated view.
 */
public final class TextStickerBgItemBinding implements ViewBinding {
  @NonNull
  private SquareFrameLayout rootLayout;

  private TextStickerBgItemBinding(@NonNull SquareFrameLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextStickerBgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextStickerBgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_sticker_bg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated text_sticker_bg_item tree; it has no child views to look up.
   */
  @NonNull
  public static TextStickerBgItemBinding bind(@NonNull View rootView) {
    return new TextStickerBgItemBinding((SquareFrameLayout) rootView);
  }
}
