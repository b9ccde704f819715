/*
 * Binds the vm_layout_resources_pager layout, whose root is a SwipeRefreshLayout; there are no
 * child fields, so getRoot is the only way to reach its views.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class VmLayoutResourcesPagerBinding implements ViewBinding {
  @NonNull
  private SwipeRefreshLayout rootView;

  private VmLayoutResourcesPagerBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmLayoutResourcesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmLayoutResourcesPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against the parent for layout params but added only below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vm_layout_resources_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_layout_resources_pager tree; it has no child views to look up.
   */
  @NonNull
  public static VmLayoutResourcesPagerBinding bind(@NonNull View rootView) {
    // rootView must be a SwipeRefreshLayout or the cast throws ClassCastException.
    return new VmLayoutResourcesPagerBinding((SwipeRefreshLayout) rootView);
  }
}
