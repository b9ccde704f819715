/*
 * Binds the vm_item_mosaic layout, whose root is itself an image view. bind does no id lookup; it
 * casts the root twice, so rootView and ivMosaicThumb refer to the same view object, and changes
 * made through either field show on the other.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the vm_item_mosaic layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class VmItemMosaicBinding implements ViewBinding {
  /**
   * Not final, but assigned only in the constructor.
   */
  @NonNull
  private AppCompatImageView rootView;

  @NonNull
  public final ImageView ivMosaicThumb;

  private VmItemMosaicBinding(@NonNull AppCompatImageView rootView,
      @NonNull ImageView ivMosaicThumb) {
    this.rootView = rootView;
    this.ivMosaicThumb = ivMosaicThumb;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VmItemMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmItemMosaicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the image view root is returned; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.vm_item_mosaic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_item_mosaic tree; it has no child views to look up.
   */
  @NonNull
  public static VmItemMosaicBinding bind(@NonNull View rootView) {
    ImageView ivMosaicThumb = (ImageView) rootView;
    // Throws ClassCastException when the root is not an AppCompatImageView.
    return new VmItemMosaicBinding((AppCompatImageView) rootView, ivMosaicThumb);
  }
}
