/*
 * Binds the main_no_data_layout layout: a RelativeLayout root with a single ImageView found by the
 * no_data_img id. The inflate overloads inflate the layout and pass its root to bind, which
 * returns the binding only when that child exists.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class MainNoDataLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public final ImageView noDataImg;

  private MainNoDataLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView noDataImg) {
    this.rootView = rootView;
    this.noDataImg = noDataImg;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
    // parent lends layout parameters only; whether the root is added to it is decided by
    // attachToParent next.
    View root = inflater.inflate(R.layout.main_no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated main_no_data_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static MainNoDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_data_img;
      ImageView noDataImg = ViewBindings.findChildViewById(rootView, id);
      // A null result jumps past the return with id still set to no_data_img, so the thrown
      // message names that id.
      if (noDataImg == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new MainNoDataLayoutBinding((RelativeLayout) rootView, noDataImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
