package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.ToastDisableTabLayout;

/**
 * The root field is never assigned in this class, so getRoot yields null as shown.
 */
public final class ActivityEditorSlideshowTabLayoutBinding implements ViewBinding {
  @NonNull
  private ToastDisableTabLayout rootView;

  @Override
  @NonNull
  public ToastDisableTabLayout getRoot() {
    return rootView;
  }
}
