/*
 * Binds the bottom_select_layout tree, a ConstraintLayout root with a RecyclerView, an
 * AppCompatImageView and a ToastDisableTabLayout. Either inflate overload hands the new tree to
 * bind, which finds the three children in the order recycler, iv_none, theme_tab. The constructor
 * is reached only when all three exist; otherwise bind throws a NullPointerException naming the
 * first one it could not find.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class BottomSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bottomRecyclerview;

  @NonNull
  public final AppCompatImageView ivNone;

  @NonNull
  public final ToastDisableTabLayout themeTab;

  private BottomSelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bottomRecyclerview, @NonNull AppCompatImageView ivNone,
      @NonNull ToastDisableTabLayout themeTab) {
    this.rootView = rootView;
    this.bottomRecyclerview = bottomRecyclerview;
    this.ivNone = ivNone;
    this.themeTab = themeTab;
  }

  @NonNull
  public static BottomSelectLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; the labeled block exits on the first null, leaving id
    // pointing at the view that was missing.
    int id;
    missingId: {
      id = R.id.bottom_recyclerview;
      RecyclerView bottomRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerview == null) {
        break missingId;
      }

      // With bottom_recyclerview present and both iv_none and theme_tab absent, the error reports
      // iv_none, since lookups stop at the first gap.
      id = R.id.iv_none;
      AppCompatImageView ivNone = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNone == null) {
        break missingId;
      }

      id = R.id.theme_tab;
      ToastDisableTabLayout themeTab = (ToastDisableTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeTab == null) {
        break missingId;
      }

      // All three children are non-null here; the root is cast to ConstraintLayout, so a different
      // root type throws ClassCastException.
      return new BottomSelectLayoutBinding((ConstraintLayout) rootView, bottomRecyclerview, ivNone,
          themeTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added to it separately,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.bottom_select_layout, parent, false);
    if (attachToParent) {
      // rootView is set by the constructor.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
