/*
 * Inflates item_layout_title and binds its FrameLayout root only; bind casts the root and makes no
 * view lookups.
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

public final class ItemLayoutTitleBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  private ItemLayoutTitleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs layout params; attaching is left to the conditional addView.
    View root = inflater.inflate(R.layout.item_layout_title, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_layout_title tree; it has no child views to look up.
   */
  @NonNull
  public static ItemLayoutTitleBinding bind(@NonNull View rootView) {
    return new ItemLayoutTitleBinding((FrameLayout) rootView);
  }
}
