/*
 * Wraps the CardView root of pvm_item_fragment_media_layout and exposes nothing else. Inflation
 * through either overload finishes in bind, which casts without looking up children, so a
 * non-CardView root throws ClassCastException.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class PvmItemFragmentMediaLayoutBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  private PvmItemFragmentMediaLayoutBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PvmItemFragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PvmItemFragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach; parent only provides layout params, and attachToParent true
    // needs parent to be non-null for addView.
    View root = inflater.inflate(R.layout.pvm_item_fragment_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pvm_item_fragment_media_layout tree; it has no child views to look up.
   */
  @NonNull
  public static PvmItemFragmentMediaLayoutBinding bind(@NonNull View rootView) {
    return new PvmItemFragmentMediaLayoutBinding((CardView) rootView);
  }
}
