package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root SwipeRefreshLayout; rootView is never assigned here, so getRoot can return
 * null.
 */
public final class LayoutRecyclerviewBinding implements ViewBinding {

  @NonNull private SwipeRefreshLayout rootView;

  @NonNull
  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

}
