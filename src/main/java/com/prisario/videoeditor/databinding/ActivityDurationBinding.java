/*
 * Holds typed references to ten child views of the activity_duration layout plus its LinearLayout
 * root. inflate creates the tree unattached, optionally adds it to a parent, and passes it to
 * bind. bind resolves the ids in a fixed order, from back to tv_ok, and fails on the first missing
 * one with a NullPointerException naming it. Unlike the compress and doodle bindings, the root is
 * not exposed again as a separate field.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.seekbar.DurationSeekBar;

import photo.to.video.music.slideshow.R;

/**
 * Fields are final and set once by the private constructor, so each instance comes from a bind
 * call that found every view.
 */
public final class ActivityDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.back.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout contentTitle;

  @NonNull
  public final DurationSeekBar durationSeekBar;

  @NonNull
  public final ImageView imageToPreview;

  /**
   * Bound from R.id.iv_edit_label.
   */
  @NonNull
  public final AppCompatImageView editLabelIcon;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titlePlay;

  /**
   * This field and the two after it come from the ids tv_image_duration, tv_image_label and tv_ok.
   */
  @NonNull
  public final TextView imageDurationText;

  @NonNull
  public final TextView imageLabelText;

  @NonNull
  public final TextView okText;

  /**
   * Private, so only bind creates instances, and only with views it has already checked for null.
   */
  private ActivityDurationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ConstraintLayout contentTitle,
      @NonNull DurationSeekBar durationSeekBar, @NonNull ImageView imageToPreview,
      @NonNull AppCompatImageView editLabelIcon, @NonNull LinearLayout titleLayout,
      @NonNull TextView titlePlay, @NonNull TextView imageDurationText,
      @NonNull TextView imageLabelText, @NonNull TextView okText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentTitle = contentTitle;
    this.durationSeekBar = durationSeekBar;
    this.imageToPreview = imageToPreview;
    this.editLabelIcon = editLabelIcon;
    this.titleLayout = titleLayout;
    this.titlePlay = titlePlay;
    this.imageDurationText = imageDurationText;
    this.imageLabelText = imageLabelText;
    this.okText = okText;
  }

  /**
   * Returns the root typed as LinearLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only shapes the root's layout params during inflation; attaching is done
   * separately so bind gets the layout root, not parent.
   */
  @NonNull
  public static ActivityDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_duration, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ten ids under rootView; the root's class is checked only by the cast at the return.
   */
  @NonNull
  public static ActivityDurationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // Example: if duration_seekbar is missing, back and content_title are found, the break leaves
    // id as R.id.duration_seekbar, and the seven later ids are never searched.
    missingId: {
      id = R.id.back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_title;
      ConstraintLayout contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.duration_seekbar;
      // The assignment casts the found view to DurationSeekBar, so a plain SeekBar or other class
      // under this id throws ClassCastException instead of breaking out.
      DurationSeekBar durationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (durationSeekBar == null) {
        break missingId;
      }

      id = R.id.image_to_preview;
      ImageView imageToPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageToPreview == null) {
        break missingId;
      }

      id = R.id.iv_edit_label;
      AppCompatImageView editLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (editLabelIcon == null) {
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

      id = R.id.tv_image_duration;
      TextView imageDurationText = ViewBindings.findChildViewById(rootView, id);
      if (imageDurationText == null) {
        break missingId;
      }

      id = R.id.tv_image_label;
      TextView imageLabelText = ViewBindings.findChildViewById(rootView, id);
      if (imageLabelText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a non-LinearLayout root fails with
      // ClassCastException here.
      return new ActivityDurationBinding((LinearLayout) rootView, backButton, contentTitle,
          durationSeekBar, imageToPreview, editLabelIcon, titleLayout, titlePlay, imageDurationText,
          imageLabelText, okText);
    }
    // getResourceName gives package:id/entry form, so the message ends with the missing id, for
    // example id/duration_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
