/*
 * Wraps the exo_legacy_player_control_view layout, whose root must be a LinearLayout, and exposes
 * only that root, because no child views are bound. inflate inflates the layout detached, attaches
 * it on request, and passes the root to bind, which only casts it.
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

public final class ExoLegacyPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private ExoLegacyPlayerControlViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoLegacyPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is returned detached and its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoLegacyPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_legacy_player_control_view, parent, false);
    // A true value requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated exo_legacy_player_control_view tree; it has no child views to look up.
   */
  @NonNull
  public static ExoLegacyPlayerControlViewBinding bind(@NonNull View rootView) {
    // Since nothing is looked up, this can fail only with ClassCastException, when the root is not
    // a LinearLayout.
    return new ExoLegacyPlayerControlViewBinding((LinearLayout) rootView);
  }
}
