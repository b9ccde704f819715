/*
 * Binds the vm_layout_image_button layout, whose root is a LinearLayout; it exposes no child
 * views, so the binding offers only inflate, bind and getRoot.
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

public final class VmLayoutImageButtonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private VmLayoutImageButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmLayoutImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmLayoutImageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent while not attaching lets the parent's layout params apply to the root; it is
    // added only below, and that call throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.vm_layout_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_layout_image_button tree; it has no child views to look up.
   */
  @NonNull
  public static VmLayoutImageButtonBinding bind(@NonNull View rootView) {
    return new VmLayoutImageButtonBinding((LinearLayout) rootView);
  }
}
