/*
 * Binds the item_transition_material layout, whose root is a SquareCornerFrameLayout holding one
 * ImageView, iv_series. inflate() creates the tree and bind() finds that child by id before
 * building the binding.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_transition_material layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemTransitionMaterialBinding implements ViewBinding {

  @NonNull private SquareCornerFrameLayout rootView;

  @NonNull
  public final ImageView ivSeries;

  private ItemTransitionMaterialBinding(@NonNull SquareCornerFrameLayout rootView,
      @NonNull ImageView ivSeries) {
    this.rootView = rootView;
    this.ivSeries = ivSeries;
  }

  @NonNull
  @Override
  public SquareCornerFrameLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemTransitionMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransitionMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the new root instead of parent because it is not asked to attach;
    // addView below does that and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transition_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_transition_material tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemTransitionMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_series;
      ImageView ivSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
        break missingId;
      }

      // The root is cast to SquareCornerFrameLayout, so bind() accepts only a view of that type or
      // a subclass. Any other root throws ClassCastException after the child lookup has succeeded.
      return new ItemTransitionMaterialBinding((SquareCornerFrameLayout) rootView, ivSeries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
