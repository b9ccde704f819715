package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.AppWallView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the layout_app_wall layout; bind() sets the root from the inflated view.
 */
public final class LayoutAppWallBinding implements ViewBinding {

  @NonNull private AppWallView rootView;

  private LayoutAppWallBinding(@NonNull AppWallView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public AppWallView getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutAppWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_app_wall tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutAppWallBinding bind(@NonNull View rootView) {
    return new LayoutAppWallBinding((AppWallView) rootView);
  }
}
