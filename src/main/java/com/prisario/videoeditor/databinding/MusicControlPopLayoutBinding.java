/*
 * Wraps music_control_pop_layout, whose binding exposes only its RelativeLayout root; inflate
 * parses the layout and bind wraps the result without any child lookups.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class MusicControlPopLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  private MusicControlPopLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicControlPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicControlPopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used only for layout params here; the view is attached by addView below when
    // requested, which throws on a null parent.
    View root = inflater.inflate(R.layout.music_control_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated music_control_pop_layout tree; it has no child views to look up.
   */
  @NonNull
  public static MusicControlPopLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the tree's root is not a RelativeLayout.
    return new MusicControlPopLayoutBinding((RelativeLayout) rootView);
  }
}
