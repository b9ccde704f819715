package com.prisario.videoeditor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only a root TextView; rootView has no assignment here, so getRoot can return null.
 */
public final class LayoutLabelSerachTagBinding implements ViewBinding {

  @NonNull private TextView rootView;

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

}
