/*
 * Gives typed access to the layout_recyclerview_bannertheme views: a CoordinatorLayout root
 * holding an AppBarLayout, a plain View named background, an ImageView banner and a Toolbar.
 * inflate() creates the tree and passes its root to bind(), which finds the four children by id in
 * that order and builds the binding through the private constructor.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the layout_recyclerview_bannertheme layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class LayoutRecyclerviewBannerthemeBinding implements ViewBinding {

  @NonNull private CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView banner;

  /**
   * This is the androidx.appcompat Toolbar, so the view with id toolbar in the layout must be that
   * class or a subclass, or the assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private LayoutRecyclerviewBannerthemeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View background, @NonNull ImageView banner,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.banner = banner;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutRecyclerviewBannerthemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerviewBannerthemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation without attaching returns the CoordinatorLayout itself for bind() to cast; parent
    // only lends layout params. The manual addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_recyclerview_bannertheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_recyclerview_bannertheme tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static LayoutRecyclerviewBannerthemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the failing child. If appBarLayout is
      // found but background is not, the message names the background entry.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LayoutRecyclerviewBannerthemeBinding((CoordinatorLayout) rootView, appBarLayout, background, banner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
