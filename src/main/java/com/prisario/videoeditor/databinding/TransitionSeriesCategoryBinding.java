/*
 * Binds the transition_series_category layout: a NestScrollLinearLayout root holding a
 * NestScrollTabLayout (id tabs) and a ViewPager2 (id view_pager). Only the three-argument inflate
 * is offered, so callers must pass a parent (or null) and an attach flag. bind() finds tabs, then
 * view_pager, and throws NullPointerException naming the first missing id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollLinearLayout;
import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollTabLayout;

import photo.to.video.music.slideshow.R;

public final class TransitionSeriesCategoryBinding implements ViewBinding {
  @NonNull
  private final NestScrollLinearLayout rootLayout;

  @NonNull
  public final NestScrollTabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private TransitionSeriesCategoryBinding(@NonNull NestScrollLinearLayout rootLayout,
      @NonNull NestScrollTabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestScrollLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransitionSeriesCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true, the root is added by addView,
    // which fails with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.transition_series_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitionSeriesCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabs;
      NestScrollTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new TransitionSeriesCategoryBinding((NestScrollLinearLayout) rootView, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
