package com.prisario.videoeditor.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is an ImageView; only the root is held, and no child views are
 * bound.
 */
public final class LayoutShowHideSerachTagBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }
}
