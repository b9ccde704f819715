/*
 * Holds only the ConstraintLayout root of popup_set_ratio, returned by getRoot. Both inflate
 * overloads route through bind, which skips child lookup and casts the root, throwing
 * ClassCastException if it is another type.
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

public final class PopupSetRatioBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private PopupSetRatioBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSetRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSetRatioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, parent gives layout params, and attachToParent true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.popup_set_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated popup_set_ratio tree; it has no child views to look up.
   */
  @NonNull
  public static PopupSetRatioBinding bind(@NonNull View rootView) {
    return new PopupSetRatioBinding((ConstraintLayout) rootView);
  }
}
