package com.prisario.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only a plain root View; rootView has no assignment here, so getRoot can return null.
 */
public final class LayoutCustomToolbarBinding implements ViewBinding {

  @NonNull private View rootView;

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

}
