/*
 * Binds an already built vm_item_ratio tree: a FrameLayout holding a ratio image, a LinearLayout
 * under shape_view and a ratio label. No inflate methods are present, so callers inflate the
 * layout themselves and pass its root to bind. bind looks up the three ids in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class VmItemRatioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ratioImage;

  @NonNull
  public final LinearLayout shapeView;

  @NonNull
  public final TextView ratioText;

  private VmItemRatioBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ratioImage, @NonNull LinearLayout shapeView,
      @NonNull TextView ratioText) {
    this.rootView = rootView;
    this.ratioImage = ratioImage;
    this.shapeView = shapeView;
    this.ratioText = ratioText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmItemRatioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // rootView is set by the constructor.
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById finds nothing and the error names
      // R.id.iv_ratio.
      id = R.id.iv_ratio;
      AppCompatImageView ratioImage = ViewBindings.findChildViewById(rootView, id);
      if (ratioImage == null) {
        break missingId;
      }

      id = R.id.shape_view;
      LinearLayout shapeView = ViewBindings.findChildViewById(rootView, id);
      if (shapeView == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new VmItemRatioBinding((FrameLayout) rootView, ratioImage, shapeView, ratioText);
    }
    // id still holds the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
