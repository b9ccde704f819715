package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root FrameLayout; rootView is never assigned here, so getRoot can return null.
 */
public final class ItemTransitionGroupLayoutBinding implements ViewBinding {

  @NonNull private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
