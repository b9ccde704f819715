package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView;

/**
 * View binding that exposes only its root; getRoot hands back the stored
 * NestScrollVerticalRecyclerView as it stands.
 */
public final class VmLayoutShopTextTypePagerBinding implements ViewBinding {
  @NonNull
  private NestScrollVerticalRecyclerView rootView;

  @Override
  @NonNull
  public NestScrollVerticalRecyclerView getRoot() {
    return rootView;
  }
}
