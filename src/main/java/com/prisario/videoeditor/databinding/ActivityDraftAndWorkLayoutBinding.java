/*
 * Binds the activity_draft_and_work_layout tree, rooted in a LinearLayout, to four typed views:
 * toolbar, view pager, banner container and tab layout. inflate builds the tree and passes its
 * root to bind, which looks up the four ids in order and throws a NullPointerException naming the
 * first one absent.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.adv.BannerAdsContainer;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.CustomViewPager;
import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityDraftAndWorkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbarLayout titleBar;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final BannerAdsContainer bannerAdsContainer;

  @NonNull
  public final ToastDisableTabLayout tabLayout;

  /**
   * Parameters carry the lookup names while fields use others: customToolbar is stored as titleBar
   * and workDraftTab as tabLayout.
   */
  private ActivityDraftAndWorkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbarLayout customToolbar, @NonNull CustomViewPager viewPager,
      @NonNull BannerAdsContainer bannerAdsContainer,
      @NonNull ToastDisableTabLayout workDraftTab) {
    this.rootView = rootView;
    this.titleBar = customToolbar;
    this.viewPager = viewPager;
    this.bannerAdsContainer = bannerAdsContainer;
    this.tabLayout = workDraftTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftAndWorkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation; attaching happens afterwards, so
   * bind receives the layout's own root and not parent.
   */
  @NonNull
  public static ActivityDraftAndWorkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_draft_and_work_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftAndWorkLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // Example: with custom_view_pager absent, the toolbar lookup succeeds, the break leaves id as
    // R.id.custom_view_pager, and main_adv_banner_layout and work_draft_tab are not tried.
    missingId: {
      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.custom_view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.main_adv_banner_layout;
      BannerAdsContainer bannerAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      id = R.id.work_draft_tab;
      ToastDisableTabLayout workDraftTab = ViewBindings.findChildViewById(rootView, id);
      if (workDraftTab == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a non-LinearLayout root surfaces as
      // ClassCastException only when every child was found.
      return new ActivityDraftAndWorkLayoutBinding((LinearLayout) rootView, customToolbar,
          viewPager, bannerAdsContainer, workDraftTab);
    }
    // getResourceName gives package:id/entry form, so the message names the missing id, such as
    // id/work_draft_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
