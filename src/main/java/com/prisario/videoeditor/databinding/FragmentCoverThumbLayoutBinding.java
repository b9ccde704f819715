/*
 * Wraps the fragment_cover_thumb_layout layout, whose root must be a FrameLayout, and exposes only
 * that root, since no child views are bound. inflate inflates the layout detached, attaches it
 * when asked, and hands the root to bind, which just casts it.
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

public final class FragmentCoverThumbLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private FragmentCoverThumbLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverThumbLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its layout_ attributes
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverThumbLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cover_thumb_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_cover_thumb_layout tree; it has no child views to look up.
   */
  @NonNull
  public static FragmentCoverThumbLayoutBinding bind(@NonNull View rootView) {
    // With no lookups, this fails only by ClassCastException, when the root is not a FrameLayout.
    return new FragmentCoverThumbLayoutBinding((FrameLayout) rootView);
  }
}
