/*
 * Binds the FrameLayout root of item_background_group; with no child ids to resolve, bind cannot
 * raise a missing-view exception, only a ClassCastException for a wrong root type.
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

public final class ItemBackgroundGroupBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  private ItemBackgroundGroupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below, so the layout root, not
    // the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_background_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_background_group tree; it has no child views to look up.
   */
  @NonNull
  public static ItemBackgroundGroupBinding bind(@NonNull View rootView) {
    return new ItemBackgroundGroupBinding((FrameLayout) rootView);
  }
}
