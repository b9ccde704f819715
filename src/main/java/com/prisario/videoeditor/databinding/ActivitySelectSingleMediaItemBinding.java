/*
 * Gives typed access to the views of activity_select_single_media_item, a tree rooted at a
 * LinearLayout. Either inflate call loads the layout and passes it to bind, which resolves the ten
 * required children in a fixed order and stops at the first one that is absent. On success the
 * private constructor stores them in public final fields. On failure bind throws a
 * NullPointerException carrying the missing view's resource name, so a partly filled binding is
 * never returned.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class ActivitySelectSingleMediaItemBinding implements ViewBinding {
  /**
   * Kept private behind getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayout contentTitle;

  @NonNull
  public final ImageView imageToPreview;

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

  @NonNull
  public final FrameLayout videoToPreview;

  /**
   * Only bind calls this, and only after it has checked every argument for null.
   */
  private ActivitySelectSingleMediaItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayout contentTitle,
      @NonNull ImageView imageToPreview, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView mediaItemSerialNumberToggle, @NonNull LinearLayout titleLayout,
      @NonNull TextView titlePlay, @NonNull LinearLayout trimButtons, @NonNull TextView tvEdit,
      @NonNull FrameLayout videoToPreview) {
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
    this.videoToPreview = videoToPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSingleMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSingleMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching happens on the next line, so the value passed to
    // bind is the layout root. When attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_select_single_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSingleMediaItemBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up. A failed lookup breaks out of the block with this
    // still set, so the error names exactly that view.
    int id;
    missingId: {
      id = R.id.back;
      // A null result means no matching view was found. Each check like this one sends control to
      // the exception path.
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
      ImageView imageToPreview = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.video_to_preview;
      FrameLayout videoToPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoToPreview == null) {
        break missingId;
      }

      // Runs only when all ten views were found. The cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivitySelectSingleMediaItemBinding((LinearLayout) rootView, back, contentTitle,
          imageToPreview, ivEdit, mediaItemSerialNumberToggle, titleLayout, titlePlay, trimButtons,
          tvEdit, videoToPreview);
    }
    // Example: with title_play missing, the first six lookups pass, id is left at R.id.title_play,
    // and the exception text is "Missing required view with ID: " followed by that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
