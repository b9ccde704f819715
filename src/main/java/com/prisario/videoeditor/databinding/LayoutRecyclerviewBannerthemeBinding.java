package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root CoordinatorLayout; rootView is never assigned here, so getRoot can return
 * null.
 */
public final class LayoutRecyclerviewBannerthemeBinding implements ViewBinding {

  @NonNull private CoordinatorLayout rootView;

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
