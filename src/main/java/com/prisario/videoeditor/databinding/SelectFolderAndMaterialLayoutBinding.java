/*
 * Binds a ConstraintLayout that holds a guideline, a mode icon and two text views. bind looks the
 * children up one at a time and stops at the first missing ID, throwing an exception that names
 * it. Otherwise it builds the instance with every reference set.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.R;

public final class SelectFolderAndMaterialLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView visibleModeIcon;

  /**
   * Refers to the same object as the root: bind passes the cast root here rather than looking up a
   * child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView materialText;

  @NonNull
  public final AppCompatTextView titleText;

  private SelectFolderAndMaterialLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView visibleModeIcon,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView materialText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.visibleModeIcon = visibleModeIcon;
    this.container = container;
    this.materialText = materialText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFolderAndMaterialLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is read from the Material library's R class imported above, while the other three
      // IDs come from the app's R class. Those are written with the full package name because the
      // simple name R already means the imported class.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = photo.to.video.music.slideshow.R.id.iv_visible_mode;
      AppCompatImageView visibleModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibleModeIcon == null) {
        break missingId;
      }

      // Casting here, before the remaining lookups, means a root of another type fails with
      // ClassCastException even when tv_material and tv_title exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = photo.to.video.music.slideshow.R.id.tv_material;
      AppCompatTextView materialText = ViewBindings.findChildViewById(rootView, id);
      if (materialText == null) {
        break missingId;
      }

      id = photo.to.video.music.slideshow.R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SelectFolderAndMaterialLayoutBinding((ConstraintLayout) rootView, guideline,
          visibleModeIcon, container, materialText, titleText);
    }
    // The message names the ID left in id, so it reports whichever of the four lookups failed
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
