/*
 * Binds the transition_bottom_select_layout layout: a ConstraintLayout root with a RecyclerView
 * (bottom_recyclerview), an AppCompatImageView (iv_none) and a ToastDisableTabLayout (theme_tab).
 * inflate() inflates the tree and hands it to bind(), which finds the three children in that order
 * and throws NullPointerException naming the first id it cannot find.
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

public final class TransitionBottomSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView bottomRecyclerView;

  /**
   * Looked up by id iv_none, not by a name that matches the field.
   */
  @NonNull
  public final AppCompatImageView noneImage;

  @NonNull
  public final ToastDisableTabLayout themeTab;

  private TransitionBottomSelectLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView bottomRecyclerView, @NonNull AppCompatImageView noneImage,
      @NonNull ToastDisableTabLayout themeTab) {
    this.rootLayout = rootLayout;
    this.bottomRecyclerView = bottomRecyclerView;
    this.noneImage = noneImage;
    this.themeTab = themeTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TransitionBottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitionBottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root joins parent only through addView, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.transition_bottom_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitionBottomSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_recyclerview;
      RecyclerView bottomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_none;
      AppCompatImageView noneImage = ViewBindings.findChildViewById(rootView, id);
      if (noneImage == null) {
        break missingId;
      }

      id = R.id.theme_tab;
      // A view with id theme_tab that is not a ToastDisableTabLayout throws ClassCastException on
      // this assignment rather than reaching the null check.
      ToastDisableTabLayout themeTab = ViewBindings.findChildViewById(rootView, id);
      if (themeTab == null) {
        break missingId;
      }

      return new TransitionBottomSelectLayoutBinding((ConstraintLayout) rootView, bottomRecyclerView,
          noneImage, themeTab);
    }
    // getResourceName converts the int id left by the failed step into its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
