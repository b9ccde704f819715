/*
 * Binds the vm_layout_shop_text_type_pager layout, whose root is itself a
 * NestScrollVerticalRecyclerView, so the binding's only view is that root returned by getRoot.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class VmLayoutShopTextTypePagerBinding implements ViewBinding {
  @NonNull
  private NestScrollVerticalRecyclerView rootView;

  private VmLayoutShopTextTypePagerBinding(@NonNull NestScrollVerticalRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestScrollVerticalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VmLayoutShopTextTypePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmLayoutShopTextTypePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params during inflation; the root joins it below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.vm_layout_shop_text_type_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_layout_shop_text_type_pager tree; it has no child views to look up.
   */
  @NonNull
  public static VmLayoutShopTextTypePagerBinding bind(@NonNull View rootView) {
    // The whole layout is this one view, so rootView must be a NestScrollVerticalRecyclerView or
    // the cast throws ClassCastException.
    return new VmLayoutShopTextTypePagerBinding((NestScrollVerticalRecyclerView) rootView);
  }
}
