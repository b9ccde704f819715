package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.adv.BannerAdsContainer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the layout_ad_banner layout; bind() sets the root from the inflated view.
 */
public final class LayoutAdBannerBinding implements ViewBinding {

  @NonNull private BannerAdsContainer rootView;

  private LayoutAdBannerBinding(@NonNull BannerAdsContainer rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public BannerAdsContainer getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_ad_banner tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutAdBannerBinding bind(@NonNull View rootView) {
    return new LayoutAdBannerBinding((BannerAdsContainer) rootView);
  }
}
