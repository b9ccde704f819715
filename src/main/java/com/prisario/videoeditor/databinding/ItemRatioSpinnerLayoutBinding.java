package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_ratio_spinner_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemRatioSpinnerLayoutBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  private ItemRatioSpinnerLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemRatioSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatioSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ratio_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_ratio_spinner_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ItemRatioSpinnerLayoutBinding bind(@NonNull View rootView) {
    return new ItemRatioSpinnerLayoutBinding((LinearLayout) rootView);
  }
}
