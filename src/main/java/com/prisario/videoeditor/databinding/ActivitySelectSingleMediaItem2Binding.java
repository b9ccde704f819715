/*
 * Holds direct references to the seven views of the single-clip preview layout under its
 * ConstraintLayout root, so the screen reads them as fields instead of looking them up. inflate
 * builds the tree and passes it to bind. bind looks up each view by id in a fixed order and either
 * returns a fully filled binding or throws, so every field is non-null once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

/**
 * View binding for activity_select_single_media_item2, the preview of one picked clip.
 */
public final class ActivitySelectSingleMediaItem2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout clickAdd;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvAdd;

  /**
   * Private: instances come only from bind, which has already checked every view.
   */
  private ActivitySelectSingleMediaItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout clickAdd, @NonNull ImageView ivAdd,
      @NonNull ImageView ivEdit, @NonNull ImageView ivPreview, @NonNull PlayerView playerView,
      @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.back = back;
    this.clickAdd = clickAdd;
    this.ivAdd = ivAdd;
    this.ivEdit = ivEdit;
    this.ivPreview = ivPreview;
    this.playerView = playerView;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSingleMediaItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSingleMediaItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added by hand below, so bind receives the
    // layout's own root rather than the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_select_single_media_item2, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSingleMediaItem2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found; later views are not searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.click_add;
      LinearLayout clickAdd = ViewBindings.findChildViewById(rootView, id);
      if (clickAdd == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySelectSingleMediaItem2Binding((ConstraintLayout) rootView, back, clickAdd,
          ivAdd, ivEdit, ivPreview, playerView, tvAdd);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
