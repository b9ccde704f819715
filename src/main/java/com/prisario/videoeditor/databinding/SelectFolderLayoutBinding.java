/*
 * Binds a LinearLayout header holding a title text and an arrow icon. bind finds the arrow and
 * then the title by ID. The constructor stores each view under two field names, so the same two
 * views can be reached through either pair of fields.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class SelectFolderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  /** The same views under the names SelectPhotoActivity uses. */
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatImageView ivFolderSelect;

  private SelectFolderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull LinearLayout container,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.container = container;
    this.titleText = titleText;
    // tvTitle and ivFolderSelect are aliases, not separate views: setting text through tvTitle
    // changes what titleText shows, and the same holds for ivFolderSelect and arrowIcon.
    this.tvTitle = titleText;
    this.ivFolderSelect = arrowIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFolderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow icon is looked up under iv_ratio_arrow, so renaming that ID in the layout makes
      // this bind throw.
      id = R.id.iv_ratio_arrow;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // container is the root itself, cast once here; a root of another type throws
      // ClassCastException before tv_title is looked up.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SelectFolderLayoutBinding((LinearLayout) rootView, arrowIcon, container,
          titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
