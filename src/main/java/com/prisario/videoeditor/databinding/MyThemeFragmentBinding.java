/*
 * Gives typed access to my_theme_fragment, whose root is a SwipeRefreshLayout, plus five
 * descendants found by id: a FrameLayout, a RelativeLayout, an image, a text and an
 * EmptyRecyclerView. inflate parses the layout and passes the tree to bind, which resolves each
 * child and builds the binding. refreshLayout and the root are the same view.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class MyThemeFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final RelativeLayout noDataTip;

  @NonNull
  public final AppCompatImageView noVideo;

  @NonNull
  public final TextView okTxt;

  @NonNull
  public final EmptyRecyclerView recyclerview;

  /**
   * Set to the root view itself, so this field and getRoot() return the same SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private MyThemeFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout deleteButton, @NonNull RelativeLayout noDataTip,
      @NonNull AppCompatImageView noVideo, @NonNull TextView okTxt,
      @NonNull EmptyRecyclerView recyclerview, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.noDataTip = noDataTip;
    this.noVideo = noVideo;
    this.okTxt = okTxt;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyThemeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView below attaches on request and throws
    // NullPointerException if parent is null. There is no one-argument inflate for this layout.
    View root = inflater.inflate(R.layout.my_theme_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyThemeFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.delete_button;
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.no_data_tip;
      RelativeLayout noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      id = R.id.no_video;
      AppCompatImageView noVideo = ViewBindings.findChildViewById(rootView, id);
      if (noVideo == null) {
        break missingId;
      }

      id = R.id.ok_txt;
      TextView okTxt = ViewBindings.findChildViewById(rootView, id);
      if (okTxt == null) {
        break missingId;
      }

      // The declared type is EmptyRecyclerView, so the view at this id must be that class or a
      // subclass, or the assignment throws ClassCastException.
      id = R.id.recyclerview;
      EmptyRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // A cast, not a lookup: the root gets no id check, and a root of another type throws
      // ClassCastException here after all five lookups pass.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new MyThemeFragmentBinding((SwipeRefreshLayout) rootView, deleteButton, noDataTip,
          noVideo, okTxt, recyclerview, refreshLayout);
    }
    // Only reached by a break; for example, a missing ok_txt stops the checks before recyclerview,
    // and the message names id/ok_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
