package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root FrameLayout; rootView has no assignment here, so getRoot can return null.
 */
public final class ItemThemeBinding implements ViewBinding {

  @NonNull private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
