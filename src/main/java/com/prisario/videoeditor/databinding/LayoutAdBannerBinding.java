package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.adv.BannerAdsContainer;

/**
 * Exposes only the root BannerAdsContainer; rootView is never assigned here, so getRoot can return
 * null.
 */
public final class LayoutAdBannerBinding implements ViewBinding {

  @NonNull private BannerAdsContainer rootView;

  @NonNull
  @Override
  public BannerAdsContainer getRoot() {
    return rootView;
  }

}
