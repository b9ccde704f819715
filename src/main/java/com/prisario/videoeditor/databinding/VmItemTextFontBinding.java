package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the vm_item_text_font layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class VmItemTextFontBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private VmItemTextFontBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmItemTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmItemTextFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vm_item_text_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_item_text_font tree; it has no child views to look up.
   */
  @NonNull
  public static VmItemTextFontBinding bind(@NonNull View rootView) {
    return new VmItemTextFontBinding((ConstraintLayout) rootView);
  }
}
