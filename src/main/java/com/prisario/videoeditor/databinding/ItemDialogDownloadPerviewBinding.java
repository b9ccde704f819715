/*
 * Inflates item_dialog_download_perview and keeps only its LinearLayout root; bind needs no
 * lookups, so the cast is its only point of failure.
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

public final class ItemDialogDownloadPerviewBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  private ItemDialogDownloadPerviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogDownloadPerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogDownloadPerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_download_perview, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_dialog_download_perview tree; it has no child views to look up.
   */
  @NonNull
  public static ItemDialogDownloadPerviewBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ItemDialogDownloadPerviewBinding((LinearLayout) rootView);
  }
}
