/*
 * Inflates item_fragment_multiselect_media_layout and keeps its root as a plain View. No cast is
 * made and no children are looked up, so bind accepts any view and cannot throw.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemFragmentMultiselectMediaLayoutBinding implements ViewBinding {

  @NonNull
  private View rootView;

  private ItemFragmentMultiselectMediaLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentMultiselectMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentMultiselectMediaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent shapes layout params only; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_fragment_multiselect_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_fragment_multiselect_media_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ItemFragmentMultiselectMediaLayoutBinding bind(@NonNull View rootView) {
    // Stored as is, with no type check on the root.
    return new ItemFragmentMultiselectMediaLayoutBinding(rootView);
  }
}
