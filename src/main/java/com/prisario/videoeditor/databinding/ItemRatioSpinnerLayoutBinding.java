package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root of its layout; rootView is never assigned here, so getRoot returns null
 * unless set elsewhere.
 */
public final class ItemRatioSpinnerLayoutBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
