/*
 * Holds the LinearLayout root of popupwindow_list_title_item and binds no children, so getRoot is
 * all it offers. Both inflate overloads call bind, whose cast throws ClassCastException if the
 * root is not a LinearLayout.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class PopupwindowListTitleItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private PopupwindowListTitleItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowListTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent gives layout params only; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.popupwindow_list_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated popupwindow_list_title_item tree; it has no child views to look up.
   */
  @NonNull
  public static PopupwindowListTitleItemBinding bind(@NonNull View rootView) {
    return new PopupwindowListTitleItemBinding((LinearLayout) rootView);
  }
}
