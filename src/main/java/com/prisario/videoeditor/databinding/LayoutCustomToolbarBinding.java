package com.prisario.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * Exposes only a plain root View; rootView has no assignment here, so getRoot can return null.
 */
public final class LayoutCustomToolbarBinding implements ViewBinding {

  @NonNull private View rootView;

  private LayoutCustomToolbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_custom_toolbar tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutCustomToolbarBinding bind(@NonNull View rootView) {
    return new LayoutCustomToolbarBinding((View) rootView);
  }
}
