/*
 * Binds the activity_doodle_layout views, whose root is a LinearLayout, to typed non-null fields.
 * Both inflate overloads create the tree without attaching it, optionally add it to a parent, and
 * hand the root to bind. bind resolves eleven child ids in a fixed order and throws on the first
 * id it cannot find, naming it through the resource table. The root itself is kept both as
 * rootView and rootContainer.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.adv.BannerAdsContainer;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;
import com.prisario.videoeditor.view.sticker.StickerView;

import photo.to.video.music.slideshow.R;

/**
 * All fields are final and assigned once in the private constructor, so a binding exists only
 * after bind has found every view.
 */
public final class ActivityDoodleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addButton;

  /**
   * Looked up by R.id.custom_toolbar_layout, not by an id matching the field name.
   */
  @NonNull
  public final CustomToolbarLayout customToolbar;

  @NonNull
  public final MediaPreviewView doodleMediaPreview;

  @NonNull
  public final AppCompatImageView doodleTimeLine;

  /**
   * Looked up by R.id.ll_thumbnail; thumbnailContainer, from R.id.rl_thumbnail, is a separate
   * RelativeLayout.
   */
  @NonNull
  public final LinearLayout thumbnailLayout;

  /**
   * Bound from R.id.main_adv_banner_layout, the same id the draft-and-work binding uses for its
   * banner field.
   */
  @NonNull
  public final BannerAdsContainer bannerAdsContainer;

  @NonNull
  public final MyPlayPreviewView preview;

  @NonNull
  public final AppCompatImageView previewPlay;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RelativeLayout thumbnailContainer;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final StickerView stickerView;

  private ActivityDoodleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addButton, @NonNull CustomToolbarLayout customToolbar,
      @NonNull MediaPreviewView doodleMediaPreview, @NonNull AppCompatImageView doodleTimeLine,
      @NonNull LinearLayout thumbnailLayout, @NonNull BannerAdsContainer bannerAdsContainer,
      @NonNull MyPlayPreviewView preview, @NonNull AppCompatImageView previewPlay,
      @NonNull LinearLayout rootContainer, @NonNull RelativeLayout thumbnailContainer,
      @NonNull RelativeLayout videoContainer, @NonNull StickerView stickerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.customToolbar = customToolbar;
    this.doodleMediaPreview = doodleMediaPreview;
    this.doodleTimeLine = doodleTimeLine;
    this.thumbnailLayout = thumbnailLayout;
    this.bannerAdsContainer = bannerAdsContainer;
    this.preview = preview;
    this.previewPlay = previewPlay;
    this.rootContainer = rootContainer;
    this.thumbnailContainer = thumbnailContainer;
    this.videoContainer = videoContainer;
    this.stickerView = stickerView;
  }

  /**
   * Returns the root typed as LinearLayout instead of plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoodleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation; attaching happens afterwards, so
   * bind always receives the layout's own root.
   */
  @NonNull
  public static ActivityDoodleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doodle_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated activity_doodle_layout tree; the root's class is checked only by the
   * LinearLayout casts, one midway and one at the return.
   */
  @NonNull
  public static ActivityDoodleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // Example: if preview is missing, the first six lookups succeed, the break leaves id as
    // R.id.preview, and preview_play, rl_thumbnail, rl_video and stickerview are never searched.
    missingId: {
      id = R.id.add_btn;
      AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.doodle_media_preview;
      MediaPreviewView doodleMediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (doodleMediaPreview == null) {
        break missingId;
      }

      id = R.id.doodle_time_line;
      AppCompatImageView doodleTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (doodleTimeLine == null) {
        break missingId;
      }

      id = R.id.ll_thumbnail;
      LinearLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.main_adv_banner_layout;
      // The found view is cast to BannerAdsContainer on assignment, so a different view class
      // under this id throws ClassCastException rather than breaking out.
      BannerAdsContainer bannerAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      id = R.id.preview;
      MyPlayPreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_play;
      AppCompatImageView previewPlay = ViewBindings.findChildViewById(rootView, id);
      if (previewPlay == null) {
        break missingId;
      }

      // Placed after the first eight lookups, so a missing earlier view is reported before a wrong
      // root class.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.rl_thumbnail;
      RelativeLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.stickerview;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the constructor receives the root twice,
      // as rootView and rootContainer.
      return new ActivityDoodleLayoutBinding((LinearLayout) rootView, addButton, customToolbar,
          doodleMediaPreview, doodleTimeLine, thumbnailLayout, bannerAdsContainer, preview,
          previewPlay, rootContainer, thumbnailContainer, videoContainer, stickerView);
    }
    // getResourceName yields package:id/entry form, so the message ends with, for example,
    // id/preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
