/*
 * Gives typed access to the layout_show_hide_serach_tag layout, whose root is itself an ImageView,
 * so the root is the only view exposed. Both inflate overloads funnel into bind, which performs no
 * id lookups and only casts the root.
 */
package com.prisario.videoeditor.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class LayoutShowHideSerachTagBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  private LayoutShowHideSerachTagBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowHideSerachTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowHideSerachTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false lets parent lend its layout parameters without adding the view;
    // the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_show_hide_serach_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_show_hide_serach_tag tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutShowHideSerachTagBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not an ImageView.
    return new LayoutShowHideSerachTagBinding((ImageView) rootView);
  }
}
