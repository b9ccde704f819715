/*
 * Wraps the root of the dialog_exit_layout tree, which exposes no child views. The inflate
 * overloads build the tree and bind casts its root to RelativeLayout, which getRoot then returns.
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

public final class DialogExitLayoutBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  private DialogExitLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_exit_layout tree; it has no child views to look up.
   */
  @NonNull
  public static DialogExitLayoutBinding bind(@NonNull View rootView) {
    // A root of any type other than RelativeLayout throws ClassCastException.
    return new DialogExitLayoutBinding((RelativeLayout) rootView);
  }
}
