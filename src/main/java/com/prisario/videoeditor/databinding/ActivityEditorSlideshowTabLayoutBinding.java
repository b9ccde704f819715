package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.ToastDisableTabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the activity_editor_slideshow_tab_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ActivityEditorSlideshowTabLayoutBinding implements ViewBinding {
  @NonNull
  private ToastDisableTabLayout rootView;

  private ActivityEditorSlideshowTabLayoutBinding(@NonNull ToastDisableTabLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ToastDisableTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorSlideshowTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorSlideshowTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_editor_slideshow_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_editor_slideshow_tab_layout tree; it has no child views to look up.
   */
  @NonNull
  public static ActivityEditorSlideshowTabLayoutBinding bind(@NonNull View rootView) {
    return new ActivityEditorSlideshowTabLayoutBinding((ToastDisableTabLayout) rootView);
  }
}
