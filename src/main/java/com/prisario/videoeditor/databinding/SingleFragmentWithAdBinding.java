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
 * View binding for the single_fragment_with_ad layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class SingleFragmentWithAdBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  private SingleFragmentWithAdBinding(@NonNull LinearLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SingleFragmentWithAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFragmentWithAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_fragment_with_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated single_fragment_with_ad tree; it has no child views to look up.
   */
  @NonNull
  public static SingleFragmentWithAdBinding bind(@NonNull View rootView) {
    return new SingleFragmentWithAdBinding((LinearLayout) rootView);
  }
}
