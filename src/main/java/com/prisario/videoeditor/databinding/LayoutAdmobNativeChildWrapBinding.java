/*
 * Binds the layout_admob_native_child_wrap layout, exposing only its ConstraintLayout root;
 * inflate() creates the tree and bind() wraps the root without finding any children.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class LayoutAdmobNativeChildWrapBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  private LayoutAdmobNativeChildWrapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutAdmobNativeChildWrapBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes a null parent, so the root is not attached and gets no layout params from a
    // parent. The three-argument form with a parent is the one that applies the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdmobNativeChildWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_admob_native_child_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_admob_native_child_wrap tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutAdmobNativeChildWrapBinding bind(@NonNull View rootView) {
    return new LayoutAdmobNativeChildWrapBinding((ConstraintLayout) rootView);
  }
}
