/*
 * Inflates item_bottom_select_transition and binds its FrameLayout root plus one ImageView,
 * iv_series. bind runs a single lookup in a labelled block: success builds the binding, and
 * failure falls through to code that names the missing id in a NullPointerException.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemBottomSelectTransitionBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  /**
   * Resolved once in bind, so it is non-null in any binding bind returns.
   */
  @NonNull
  public final ImageView ivSeries;

  private ItemBottomSelectTransitionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSeries) {
    this.rootView = rootView;
    this.ivSeries = ivSeries;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSelectTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSelectTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_select_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_bottom_select_transition tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemBottomSelectTransitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_series;
      // A view with this id but of a different class fails the implicit cast with
      // ClassCastException.
      ImageView ivSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
        break missingId;
      }

      return new ItemBottomSelectTransitionBinding((FrameLayout) rootView, ivSeries);
    }
    // id can only hold R.id.iv_series here, since it is the only id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
