package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.AppWallView;

/**
 * Exposes only the root AppWallView; rootView is never assigned here, so getRoot can return null.
 */
public final class LayoutAppWallBinding implements ViewBinding {

  @NonNull private AppWallView rootView;

  @NonNull
  @Override
  public AppWallView getRoot() {
    return rootView;
  }

}
