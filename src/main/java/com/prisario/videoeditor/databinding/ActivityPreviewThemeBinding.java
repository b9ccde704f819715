/*
 * Binds the activity_preview_theme layout, whose root is a TranslucentBarFrameLayout, to a
 * back-press image and a ViewPager2. The inflate overloads build the tree and call bind, which
 * looks up the two ids in turn. The binding is built only when both are found; otherwise bind
 * throws a NullPointerException naming the first missing id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welmerix.common.view.translucent.TranslucentBarFrameLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityPreviewThemeBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as the custom frame layout, so callers reach its own methods
   * without a cast.
   */
  @NonNull
  private final TranslucentBarFrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackpress;

  @NonNull
  public final ViewPager2 themePreview;

  private ActivityPreviewThemeBinding(@NonNull TranslucentBarFrameLayout rootView,
      @NonNull AppCompatImageView ivBackpress, @NonNull ViewPager2 themePreview) {
    this.rootView = rootView;
    this.ivBackpress = ivBackpress;
    this.themePreview = themePreview;
  }

  @Override
  @NonNull
  public TranslucentBarFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_theme, parent, false);
    // parent must be non-null here. The tree was inflated unattached, so it is added by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If iv_backpress is missing, the break leaves id as R.id.iv_backpress and theme_preview is
    // never searched, so only one missing id is ever reported.
    missingId: {
      id = R.id.iv_backpress;
      AppCompatImageView ivBackpress = ViewBindings.findChildViewById(rootView, id);
      if (ivBackpress == null) {
        break missingId;
      }

      id = R.id.theme_preview;
      ViewPager2 themePreview = ViewBindings.findChildViewById(rootView, id);
      if (themePreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a TranslucentBarFrameLayout.
      return new ActivityPreviewThemeBinding((TranslucentBarFrameLayout) rootView, ivBackpress,
          themePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
