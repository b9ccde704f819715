/*
 * Wraps the root of the dialog_work_copy_layout tree, which exposes no child views. The inflate
 * overloads build the tree and bind casts its root to ConstraintLayout, the only view getRoot
 * gives callers.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class DialogWorkCopyLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  private DialogWorkCopyLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkCopyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller places the detached root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkCopyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflation so bind always gets the root; parent just supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_work_copy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_work_copy_layout tree; it has no child views to look up.
   */
  @NonNull
  public static DialogWorkCopyLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogWorkCopyLayoutBinding((ConstraintLayout) rootView);
  }
}
