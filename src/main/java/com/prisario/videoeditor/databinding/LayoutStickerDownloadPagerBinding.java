/*
 * Holds the root of the layout_sticker_download_pager layout, a FrameLayout with no child views
 * bound. The one-argument inflate delegates to the three-argument one, which inflates and then
 * calls bind to cast the root.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class LayoutStickerDownloadPagerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private LayoutStickerDownloadPagerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickerDownloadPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickerDownloadPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout parameters at this point; attachment happens in the
    // next step under the flag.
    View root = inflater.inflate(R.layout.layout_sticker_download_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_sticker_download_pager tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutStickerDownloadPagerBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or this cast throws ClassCastException.
    return new LayoutStickerDownloadPagerBinding((FrameLayout) rootView);
  }
}
