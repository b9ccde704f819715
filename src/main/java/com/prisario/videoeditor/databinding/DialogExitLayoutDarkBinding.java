/*
 * Wraps the root of the dialog_exit_layout_dark tree, which exposes no child views. Both inflate
 * overloads end in bind, which casts the root to RelativeLayout, and getRoot hands that same root
 * back.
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

public final class DialogExitLayoutDarkBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  private DialogExitLayoutDarkBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitLayoutDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller gets a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitLayoutDarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater so bind receives the inflated root; parent only shapes
    // layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_exit_layout_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_exit_layout_dark tree; it has no child views to look up.
   */
  @NonNull
  public static DialogExitLayoutDarkBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a RelativeLayout.
    return new DialogExitLayoutDarkBinding((RelativeLayout) rootView);
  }
}
