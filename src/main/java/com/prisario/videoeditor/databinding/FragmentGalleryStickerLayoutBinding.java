/*
 * Wraps the sticker gallery screen's inflated layout in one object with typed fields: a
 * ConstraintLayout root holding an add-gallery image, an empty-state LinearLayout and an
 * EmptyRecyclerView. inflate turns the layout resource into views and hands the root to bind. bind
 * finds each child by id and either builds the holder or throws, naming the first id it could not
 * find. Fields are final and set once in the private constructor, and bind is its only caller.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class FragmentGalleryStickerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivAddGallery;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final EmptyRecyclerView rcStickerGallery;

  private FragmentGalleryStickerLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivAddGallery, @NonNull LinearLayout llEmpty,
      @NonNull EmptyRecyclerView rcStickerGallery) {
    this.root = root;
    this.ivAddGallery = ivAddGallery;
    this.llEmpty = llEmpty;
    this.rcStickerGallery = rcStickerGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGalleryStickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryStickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent without
    // adding the view. The explicit addView below attaches it only on request, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_sticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryStickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break out of this block it holds the id
    // that failed. Lookups run in the order iv_add_gallery, ll_empty, rc_sticker_gallery.
    missingId: {
      id = R.id.iv_add_gallery;
      AppCompatImageView ivAddGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGallery == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rc_sticker_gallery;
      EmptyRecyclerView rcStickerGallery = ViewBindings.findChildViewById(rootView, id);
      if (rcStickerGallery == null) {
        break missingId;
      }

      return new FragmentGalleryStickerLayoutBinding((ConstraintLayout) rootView, ivAddGallery,
          llEmpty, rcStickerGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
