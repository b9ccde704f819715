/*
 * Inflates item_pag_sticker_layout and wraps its FrameLayout root; bind has no children to resolve
 * and only casts.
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

public final class ItemPagStickerLayoutBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  private ItemPagStickerLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagStickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagStickerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent informs layout params; false stops the inflater from attaching the root or returning
    // the parent.
    View root = inflater.inflate(R.layout.item_pag_sticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_pag_sticker_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ItemPagStickerLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException.
    return new ItemPagStickerLayoutBinding((FrameLayout) rootView);
  }
}
