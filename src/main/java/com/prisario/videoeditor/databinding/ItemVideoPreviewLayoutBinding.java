/*
 * Binds the item_video_preview_layout layout: a RelativeLayout root holding one ImageView,
 * image_preview. inflate() creates the tree and bind() finds that child by id, then passes it with
 * the root to the private constructor.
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
 * View binding for the item_video_preview_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemVideoPreviewLayoutBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  private ItemVideoPreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePreview) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemVideoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so root is the RelativeLayout itself; the manual addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_video_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_video_preview_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemVideoPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // As the only lookup, this leaves id at R.id.image_preview whenever the block is left early,
      // so a failure always names image_preview.
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      return new ItemVideoPreviewLayoutBinding((RelativeLayout) rootView, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
