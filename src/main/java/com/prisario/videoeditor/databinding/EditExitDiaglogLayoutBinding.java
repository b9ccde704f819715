/*
 * Wraps the root of the edit_exit_diaglog_layout tree, which exposes no child views. The inflate
 * overloads build the tree and bind casts its root to ConstraintLayout, which getRoot returns.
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

public final class EditExitDiaglogLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  private EditExitDiaglogLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditExitDiaglogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditExitDiaglogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so bind receives the inflated root; parent only shapes layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_exit_diaglog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated edit_exit_diaglog_layout tree; it has no child views to look up.
   */
  @NonNull
  public static EditExitDiaglogLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new EditExitDiaglogLayoutBinding((ConstraintLayout) rootView);
  }
}
