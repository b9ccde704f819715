/*
 * Gives typed access to the item_sticker_gallery views: a RelativeLayout root, delete_img and
 * image_select. inflate() produces the tree and hands its root to bind(), which looks up both
 * ImageViews by id and passes them to the private constructor; getRoot() returns that same root.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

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
 * View binding for the item_sticker_gallery layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemStickerGalleryBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final ImageView imageSelect;

  private ItemStickerGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteImg,
      @NonNull ImageView imageSelect) {
    this.rootView = rootView;
    this.deleteImg = deleteImg;
    this.imageSelect = imageSelect;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemStickerGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so root is the RelativeLayout bind() expects rather than
    // parent. Attaching happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sticker_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_sticker_gallery tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemStickerGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup lets the shared exit after the block report this child. If
      // delete_img is found but image_select is not, id is R.id.image_select at the break.
      id = R.id.delete_img;
      ImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.image_select;
      ImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      return new ItemStickerGalleryBinding((RelativeLayout) rootView, deleteImg, imageSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
