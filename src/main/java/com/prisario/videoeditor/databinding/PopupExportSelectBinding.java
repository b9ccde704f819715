/*
 * Keeps the LinearLayout root of popup_export_select and hands it out via getRoot; no child views
 * are bound. The one-argument inflate delegates with a null parent, and both inflate paths finish
 * in bind, which casts the root.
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

public final class PopupExportSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private PopupExportSelectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupExportSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExportSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, parent, if given, only shapes the root's layout params until addView
    // attaches it, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_export_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated popup_export_select tree; it has no child views to look up.
   */
  @NonNull
  public static PopupExportSelectBinding bind(@NonNull View rootView) {
    return new PopupExportSelectBinding((LinearLayout) rootView);
  }
}
