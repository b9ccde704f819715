package com.prisario.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the layout_custom_toolbar layout; bind() sets the root and every field from the inflated
 * views.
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


  /**
   * The layout is a merge: its Space and Toolbar are inflated straight into parent, which then
   * serves as the root.
   */
  @NonNull
  public static LayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.layout_custom_toolbar, parent);
    return bind(parent);
  }

  /**
   * Binds an already inflated layout_custom_toolbar tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutCustomToolbarBinding bind(@NonNull View rootView) {
    return new LayoutCustomToolbarBinding(rootView);
  }
}
