package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the videotrim_pop_window_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class VideotrimPopWindowLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  private VideotrimPopWindowLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideotrimPopWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideotrimPopWindowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.videotrim_pop_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated videotrim_pop_window_layout tree; it has no child views to look up.
   */
  @NonNull
  public static VideotrimPopWindowLayoutBinding bind(@NonNull View rootView) {
    return new VideotrimPopWindowLayoutBinding((RelativeLayout) rootView);
  }
}
