/*
 * Wraps the media_folder_layout layout and exposes only its LinearLayout root; no child views are
 * bound, so bind just casts what inflate produced.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class MediaFolderLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private MediaFolderLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFolderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back; addView then attaches it
    // on request.
    View root = inflater.inflate(R.layout.media_folder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated media_folder_layout tree; it has no child views to look up.
   */
  @NonNull
  public static MediaFolderLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException for a root that is not a LinearLayout.
    return new MediaFolderLayoutBinding((LinearLayout) rootView);
  }
}
