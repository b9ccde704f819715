/*
 * Inflates item_mosaic, whose root is itself an AppCompatImageView, and wraps it so callers reach
 * the image view directly through getRoot.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemMosaicBinding implements ViewBinding {

  @NonNull
  private AppCompatImageView rootView;

  private ItemMosaicBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMosaicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the image view itself instead of the parent.
    View root = inflater.inflate(R.layout.item_mosaic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_mosaic tree; it has no child views to look up.
   */
  @NonNull
  public static ItemMosaicBinding bind(@NonNull View rootView) {
    // A layout root of any other class throws ClassCastException here.
    return new ItemMosaicBinding((AppCompatImageView) rootView);
  }
}
