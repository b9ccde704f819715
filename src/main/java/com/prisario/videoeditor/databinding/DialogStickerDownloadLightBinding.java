/*
 * Wraps the root of the dialog_sticker_download_light tree, which exposes no child views. The
 * inflate overloads build the tree and bind casts its root to LinearLayout, which getRoot returns.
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

public final class DialogStickerDownloadLightBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  private DialogStickerDownloadLightBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStickerDownloadLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, handing back a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStickerDownloadLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater so bind sees the inflated root; parent only shapes
    // layout params, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sticker_download_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_sticker_download_light tree; it has no child views to look up.
   */
  @NonNull
  public static DialogStickerDownloadLightBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new DialogStickerDownloadLightBinding((LinearLayout) rootView);
  }
}
