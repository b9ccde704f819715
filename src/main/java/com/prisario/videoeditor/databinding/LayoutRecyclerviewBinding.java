package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the layout_recyclerview layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class LayoutRecyclerviewBinding implements ViewBinding {

  @NonNull private SwipeRefreshLayout rootView;

  private LayoutRecyclerviewBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_recyclerview tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutRecyclerviewBinding bind(@NonNull View rootView) {
    return new LayoutRecyclerviewBinding((SwipeRefreshLayout) rootView);
  }
}
