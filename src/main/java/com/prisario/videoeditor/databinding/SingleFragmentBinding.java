/*
 * Wraps an inflated single_fragment tree whose root FrameLayout is exposed both through getRoot()
 * and as the public container field. Either inflate overload builds the tree and hands it to
 * bind(), which only checks and casts the root, so no child lookup can fail.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import photo.to.video.music.slideshow.R;

public final class SingleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Same object as rootLayout, so changes made through either reference affect the one root view.
   */
  @NonNull
  public final FrameLayout container;

  private SingleFragmentBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout container) {
    this.rootLayout = rootLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFragmentBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from being stored in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the container.
    FrameLayout container = (FrameLayout) rootView;

    return new SingleFragmentBinding((FrameLayout) rootView, container);
  }
}
