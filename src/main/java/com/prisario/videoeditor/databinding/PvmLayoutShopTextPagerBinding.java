package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollLinearLayout;

/**
 * Binding whose root is a NestScrollLinearLayout. It exposes only getRoot and holds no child
 * views.
 */
public final class PvmLayoutShopTextPagerBinding implements ViewBinding {
  @NonNull
  private NestScrollLinearLayout rootView;

  @Override
  @NonNull
  public NestScrollLinearLayout getRoot() {
    return rootView;
  }
}
