/*
 * Inflates item_main_draft_load_layout and binds its RelativeLayout root with an image view,
 * img_load, and a CustomLoadingView, loading. bind resolves the two ids in that order inside a
 * labelled block. Success returns the binding, and the first missing id is reported by name in a
 * NullPointerException.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.prisario.videoeditor.view.loading.CustomLoadingView;
import photo.to.video.music.slideshow.R;

public final class ItemMainDraftLoadLayoutBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgLoad;

  @NonNull
  public final CustomLoadingView loading;

  private ItemMainDraftLoadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgLoad, @NonNull CustomLoadingView loading) {
    this.rootView = rootView;
    this.imgLoad = imgLoad;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainDraftLoadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainDraftLoadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
    // Passing false means the layout root, not parent, is returned and then bound.
    View root = inflater.inflate(R.layout.item_main_draft_load_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_main_draft_load_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemMainDraftLoadLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_load;
      AppCompatImageView imgLoad = ViewBindings.findChildViewById(rootView, id);
      if (imgLoad == null) {
        break missingId;
      }

      id = R.id.loading;
      // The view under loading must be a CustomLoadingView or a subclass; another class throws
      // ClassCastException here.
      CustomLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ItemMainDraftLoadLayoutBinding((RelativeLayout) rootView, imgLoad, loading);
    }
    // Example: if img_load is found but loading is not, id is R.id.loading when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
