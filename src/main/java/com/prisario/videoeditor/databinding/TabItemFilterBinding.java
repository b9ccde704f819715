/*
 * Binds the tab_item_filter layout: a FrameLayout root containing a LinearLayout, two
 * RecyclerViews, an AppCompatImageView, a RelativeLayout and a TextView. inflate() builds the tree
 * and hands it to bind(), which resolves the six children in the order they are stored and stops
 * at the first missing id with a NullPointerException naming it.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class TabItemFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * The two RecyclerView fields share a type, so swapping them in the constructor call would still
   * compile; only their order in bind() ties each to its id.
   */
  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final RecyclerView filterSetRecyclerView;

  /**
   * The three back-related fields use names that differ from their ids: backgroundImage comes from
   * iv_back_bg, backLayout from rl_back and backText from tv_back.
   */
  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final TextView backText;

  private TabItemFilterBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout filterLayout,
      @NonNull RecyclerView filterRecyclerView, @NonNull RecyclerView filterSetRecyclerView,
      @NonNull AppCompatImageView backgroundImage, @NonNull RelativeLayout backLayout,
      @NonNull TextView backText) {
    this.rootLayout = rootLayout;
    this.filterLayout = filterLayout;
    this.filterRecyclerView = filterRecyclerView;
    this.filterSetRecyclerView = filterSetRecyclerView;
    this.backgroundImage = backgroundImage;
    this.backLayout = backLayout;
    this.backText = backText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root is returned rather than the parent. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tab_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that returned null, which the message after the block
    // reports.
    missingId: {
      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filter_recyclerview;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_set_recyclerview;
      RecyclerView filterSetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterSetRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_back_bg;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      // The root is cast here, after all six lookups, so a wrong root type surfaces as
      // ClassCastException only once every child was found.
      return new TabItemFilterBinding((FrameLayout) rootView, filterLayout, filterRecyclerView,
          filterSetRecyclerView, backgroundImage, backLayout, backText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
