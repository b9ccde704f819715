/*
 * Wraps the root of the edit_bottom_dialog_fragment tree, which exposes no child views. The
 * inflate overloads build the tree and bind casts its root to LinearLayout, which getRoot returns
 * as the only handle.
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

public final class EditBottomDialogFragmentBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  private EditBottomDialogFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBottomDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBottomDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach, so bind always gets the root; parent only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_bottom_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated edit_bottom_dialog_fragment tree; it has no child views to look up.
   */
  @NonNull
  public static EditBottomDialogFragmentBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException.
    return new EditBottomDialogFragmentBinding((LinearLayout) rootView);
  }
}
