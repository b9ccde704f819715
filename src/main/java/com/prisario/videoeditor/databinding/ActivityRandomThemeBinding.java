/*
 * Binds the activity_random_theme layout to nine public fields plus the private root. bind treats
 * the root itself as the content layout, then looks up eight child views by id in order, including
 * a RandomDownloadButton and a Toolbar. The first missing id aborts the build and is reported by
 * name in a NullPointerException. When all are present, the private constructor stores them.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.RandomDownloadButton;

import photo.to.video.music.slideshow.R;

public final class ActivityRandomThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root in for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final AppCompatImageView themeBanner;

  @NonNull
  public final AppCompatImageView themeMore;

  @NonNull
  public final AppCompatTextView themeName;

  /**
   * Declared as the custom button class, so a different view class under theme_use makes the
   * lookup's implicit cast throw ClassCastException.
   */
  @NonNull
  public final RandomDownloadButton themeUse;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView typeName;

  /**
   * Reached only from bind, so every argument has already passed its null check or, for both root
   * arguments, its cast.
   */
  private ActivityRandomThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView moreIcon,
      @NonNull AppCompatTextView moreText, @NonNull AppCompatImageView themeBanner,
      @NonNull AppCompatImageView themeMore, @NonNull AppCompatTextView themeName,
      @NonNull RandomDownloadButton themeUse, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView typeName) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.moreIcon = moreIcon;
    this.moreText = moreText;
    this.themeBanner = themeBanner;
    this.themeMore = themeMore;
    this.themeName = themeName;
    this.themeUse = themeUse;
    this.toolbar = toolbar;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRandomThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRandomThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_random_theme, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRandomThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // rootView is set by the constructor.
    // absent.
    missingId: {
      // No id lookup is made for this one; the root is cast directly. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, before any child is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // From here, the order of checks decides which id appears in the error when several are
      // missing. For example, with both more_icon and toolbar absent, only more_icon is named.
      id = R.id.more_icon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.more_text;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.theme_banner;
      AppCompatImageView themeBanner = ViewBindings.findChildViewById(rootView, id);
      if (themeBanner == null) {
        break missingId;
      }

      id = R.id.theme_more;
      AppCompatImageView themeMore = ViewBindings.findChildViewById(rootView, id);
      if (themeMore == null) {
        break missingId;
      }

      id = R.id.theme_name;
      AppCompatTextView themeName = ViewBindings.findChildViewById(rootView, id);
      if (themeName == null) {
        break missingId;
      }

      id = R.id.theme_use;
      RandomDownloadButton themeUse = ViewBindings.findChildViewById(rootView, id);
      if (themeUse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_name;
      AppCompatTextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. This cast cannot fail, because
      // the same cast already succeeded above.
      return new ActivityRandomThemeBinding((ConstraintLayout) rootView, contentLayout, moreIcon,
          moreText, themeBanner, themeMore, themeName, themeUse, toolbar, typeName);
    }
    // id is always assigned before any break, because the first break can only follow the
    // more_icon assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
