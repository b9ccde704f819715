/*
 * Binds the item_sticker_layout layout: a FrameLayout root with a single ImageView, sticker_img.
 * inflate() creates the tree and bind() finds that one child by id before constructing the
 * binding.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_sticker_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemStickerLayoutBinding implements ViewBinding {

  @NonNull private FrameLayout rootView;

  @NonNull
  public final ImageView stickerImg;

  private ItemStickerLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView stickerImg) {
    this.rootView = rootView;
    this.stickerImg = stickerImg;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemStickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout itself, which bind() casts; the optional
    // addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_sticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_sticker_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemStickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id can only be R.id.sticker_img at the exit, so a failed bind always
      // reports that entry.
      id = R.id.sticker_img;
      ImageView stickerImg = ViewBindings.findChildViewById(rootView, id);
      if (stickerImg == null) {
        break missingId;
      }

      return new ItemStickerLayoutBinding((FrameLayout) rootView, stickerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
