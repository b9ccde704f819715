/*
 * Holds the LinearLayout root of pvt_layout_crop_function and binds no children. Either inflate
 * overload ends in bind, which casts the root and throws ClassCastException if it is some other
 * type.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class PvtLayoutCropFunctionBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private PvtLayoutCropFunctionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PvtLayoutCropFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PvtLayoutCropFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent gives layout params only; attaching happens in addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.pvt_layout_crop_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pvt_layout_crop_function tree; it has no child views to look up.
   */
  @NonNull
  public static PvtLayoutCropFunctionBinding bind(@NonNull View rootView) {
    return new PvtLayoutCropFunctionBinding((LinearLayout) rootView);
  }
}
