/*
 * Exposes the FrameLayout root of popup_set_background and binds no children. Every inflate call
 * ends in bind, which casts the root to FrameLayout, so a different root type throws
 * ClassCastException.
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

public final class PopupSetBackgroundBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private PopupSetBackgroundBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSetBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated with no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSetBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.popup_set_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated popup_set_background tree; it has no child views to look up.
   */
  @NonNull
  public static PopupSetBackgroundBinding bind(@NonNull View rootView) {
    return new PopupSetBackgroundBinding((FrameLayout) rootView);
  }
}
