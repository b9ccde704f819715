package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the layout_recyclerview_telsalio layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class LayoutRecyclerviewTelsalioBinding implements ViewBinding {

  @NonNull private FrameLayout rootView;

  private LayoutRecyclerviewTelsalioBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutRecyclerviewTelsalioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerviewTelsalioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recyclerview_telsalio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_recyclerview_telsalio tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutRecyclerviewTelsalioBinding bind(@NonNull View rootView) {
    return new LayoutRecyclerviewTelsalioBinding((FrameLayout) rootView);
  }
}
