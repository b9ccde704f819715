/*
 * Binds the item_time_head_recycler_layout layout, which exposes only its ConstraintLayout root;
 * inflate() creates the tree and bind() wraps the root with no child lookups.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemTimeHeadRecyclerLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  private ItemTimeHeadRecyclerLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemTimeHeadRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeHeadRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is kept away from the inflater so the result is the new ConstraintLayout and
    // not parent. The manual addView then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_time_head_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_time_head_recycler_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ItemTimeHeadRecyclerLayoutBinding bind(@NonNull View rootView) {
    return new ItemTimeHeadRecyclerLayoutBinding((ConstraintLayout) rootView);
  }
}
