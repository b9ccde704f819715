package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root RelativeLayout; rootView is never assigned here, so getRoot can return
 * null.
 */
public final class ItemVideoPreviewLayoutBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
