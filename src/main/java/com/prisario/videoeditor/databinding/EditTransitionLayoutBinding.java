/*
 * Wraps the root of the edit_transition_layout tree, which exposes no child views. Both inflate
 * overloads end in bind, which casts the root to ConstraintLayout, and getRoot returns that root.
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

public final class EditTransitionLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  private EditTransitionLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root stays detached until placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater so bind always gets the root rather than the parent;
    // the manual addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_transition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated edit_transition_layout tree; it has no child views to look up.
   */
  @NonNull
  public static EditTransitionLayoutBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException.
    return new EditTransitionLayoutBinding((ConstraintLayout) rootView);
  }
}
