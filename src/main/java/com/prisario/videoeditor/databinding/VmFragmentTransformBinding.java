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
 * View binding for the vm_fragment_transform layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class VmFragmentTransformBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private VmFragmentTransformBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmFragmentTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmFragmentTransformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vm_fragment_transform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_fragment_transform tree; it has no child views to look up.
   */
  @NonNull
  public static VmFragmentTransformBinding bind(@NonNull View rootView) {
    return new VmFragmentTransformBinding((LinearLayout) rootView);
  }
}
