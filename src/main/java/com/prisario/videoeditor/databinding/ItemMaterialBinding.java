package com.prisario.videoeditor.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareFrameLayout;

/**
 * Binding for the material item; root is a SquareFrameLayout and thumbnail is a public,
 * reassignable field.
 */
public final class ItemMaterialBinding implements ViewBinding {

  @NonNull
  private SquareFrameLayout rootView;

  @NonNull
  public ImageView thumbnail;

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }
}
