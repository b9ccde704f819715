package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the video_split_popwindow_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class VideoSplitPopwindowLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  private VideoSplitPopwindowLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoSplitPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSplitPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_split_popwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated video_split_popwindow_layout tree; it has no child views to look up.
   */
  @NonNull
  public static VideoSplitPopwindowLayoutBinding bind(@NonNull View rootView) {
    return new VideoSplitPopwindowLayoutBinding((LinearLayout) rootView);
  }
}
