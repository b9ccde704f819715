package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.ToastDisableTabLayout;

/**
 * The root is declared as the tab layout itself, but nothing here assigns it, so getRoot returns
 * null.
 */
public final class ActivityEditorEditTabLayoutBinding implements ViewBinding {
  @NonNull
  private ToastDisableTabLayout rootView;

  @Override
  @NonNull
  public ToastDisableTabLayout getRoot() {
    return rootView;
  }
}
