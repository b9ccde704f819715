package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_spinner_select_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemSpinnerSelectLayoutBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  private ItemSpinnerSelectLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemSpinnerSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_spinner_select_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ItemSpinnerSelectLayoutBinding bind(@NonNull View rootView) {
    return new ItemSpinnerSelectLayoutBinding((RelativeLayout) rootView);
  }
}
