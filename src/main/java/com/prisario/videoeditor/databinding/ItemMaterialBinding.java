/*
 * Inflates item_material and wraps its SquareFrameLayout root; bind performs no child lookups and
 * only casts the root.
 */
package com.prisario.videoeditor.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemMaterialBinding implements ViewBinding {

  @NonNull
  private SquareFrameLayout rootView;

  private ItemMaterialBinding(@NonNull SquareFrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ImageView thumbnail;

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params; attachment is left to the conditional addView.
    View root = inflater.inflate(R.layout.item_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_material tree; it has no child views to look up.
   */
  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a SquareFrameLayout.
    return new ItemMaterialBinding((SquareFrameLayout) rootView);
  }
}
