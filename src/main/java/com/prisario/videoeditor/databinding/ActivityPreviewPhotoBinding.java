/*
 * Connects the activity_preview_photo layout to typed fields so callers avoid repeated view
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind finds
 * nine child views by id in a fixed order and, only if all exist, hands them with the root to the
 * private constructor. The first id not found stops the search and is reported by resource name in
 * a NullPointerException, so a built instance never holds a null field. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import photo.to.video.music.slideshow.R;

public final class ActivityPreviewPhotoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the interface's View return type
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayout contentTitle;

  @NonNull
  public final ViewPager2 imageToPreview;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView mediaItemSerialNumberToggle;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titlePlay;

  @NonNull
  public final LinearLayout trimButtons;

  @NonNull
  public final TextView tvEdit;

  /**
   * Private, so bind is the only path to an instance and its null checks always run first.
   */
  private ActivityPreviewPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayout contentTitle,
      @NonNull ViewPager2 imageToPreview, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView mediaItemSerialNumberToggle, @NonNull LinearLayout titleLayout,
      @NonNull TextView titlePlay, @NonNull LinearLayout trimButtons, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.back = back;
    this.contentTitle = contentTitle;
    this.imageToPreview = imageToPreview;
    this.ivEdit = ivEdit;
    this.mediaItemSerialNumberToggle = mediaItemSerialNumberToggle;
    this.titleLayout = titleLayout;
    this.titlePlay = titlePlay;
    this.trimButtons = trimButtons;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are resolved against it. Attaching is
    // done separately below, which is why false is always passed here.
    View root = inflater.inflate(R.layout.activity_preview_photo, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands at the error path with id still
    // set to the lookup that failed. For example, if back exists but content_title does not, id is
    // R.id.content_title when control leaves.
    missingId: {
      id = R.id.back;
      // The generic lookup returns the inferred variable type. A view of another class under this
      // id therefore fails with ClassCastException at the assignment rather than being reported as
      // missing.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_title;
      LinearLayout contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.image_to_preview;
      ViewPager2 imageToPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageToPreview == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.media_item_serial_number_toggle;
      AppCompatImageView mediaItemSerialNumberToggle = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemSerialNumberToggle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_play;
      TextView titlePlay = ViewBindings.findChildViewById(rootView, id);
      if (titlePlay == null) {
        break missingId;
      }

      id = R.id.trim_buttons;
      LinearLayout trimButtons = ViewBindings.findChildViewById(rootView, id);
      if (trimButtons == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPreviewPhotoBinding((ConstraintLayout) rootView, back, contentTitle,
          imageToPreview, ivEdit, mediaItemSerialNumberToggle, titleLayout, titlePlay, trimButtons,
          tvEdit);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
