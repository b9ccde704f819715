/*
 * Inflates item_fragment_media_layout and exposes its ConstraintLayout root through the
 * ViewBinding interface; bind has nothing to look up, so it only casts.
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

public final class ItemFragmentMediaLayoutBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  private ItemFragmentMediaLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach here; addView below handles that, so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.item_fragment_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_fragment_media_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ItemFragmentMediaLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException for any root that is not a ConstraintLayout.
    return new ItemFragmentMediaLayoutBinding((ConstraintLayout) rootView);
  }
}
