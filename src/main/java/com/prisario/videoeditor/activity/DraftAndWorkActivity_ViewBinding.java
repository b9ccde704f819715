/*
 * Binds four views of DraftAndWorkActivity into its fields from the given source view using
 * ButterKnife's Utils, which throws if an ID is missing or the view has another type. unbind nulls
 * those same fields and may be called only once.
 */
package com.prisario.videoeditor.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.CustomViewPager;

import photo.to.video.music.slideshow.R;

public class DraftAndWorkActivity_ViewBinding implements Unbinder {
  private DraftAndWorkActivity target;

  @UiThread
  public DraftAndWorkActivity_ViewBinding(DraftAndWorkActivity target, View source) {
    this.target = target;

    target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
    target.mWorkDraftTab = Utils.findRequiredViewAsType(source, R.id.work_draft_tab, "field 'mWorkDraftTab'", TabLayout.class);
    target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'mCustomViewPager'", CustomViewPager.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftAndWorkActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which marks the binding as used.
    this.target = null;

    target.mCustomToolbarLayout = null;
    target.mWorkDraftTab = null;
    target.mCustomViewPager = null;
    target.mRlContainer = null;
  }
}
