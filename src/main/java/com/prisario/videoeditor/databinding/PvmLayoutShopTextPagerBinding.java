/*
 * Holds the root of pvm_layout_shop_text_pager, a NestScrollLinearLayout, and binds no child
 * views. Both inflate overloads go through bind, whose cast requires the inflated root to be that
 * class or a subclass of it, or else throws ClassCastException.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollLinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class PvmLayoutShopTextPagerBinding implements ViewBinding {
  @NonNull
  private NestScrollLinearLayout rootView;

  private PvmLayoutShopTextPagerBinding(@NonNull NestScrollLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestScrollLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PvmLayoutShopTextPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PvmLayoutShopTextPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent contributes layout params only; the root is attached by the addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pvm_layout_shop_text_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pvm_layout_shop_text_pager tree; it has no child views to look up.
   */
  @NonNull
  public static PvmLayoutShopTextPagerBinding bind(@NonNull View rootView) {
    return new PvmLayoutShopTextPagerBinding((NestScrollLinearLayout) rootView);
  }
}
