/*
 * Gives typed access to the subtitle editor views of fragment_edit_subtitle. bind looks up nine
 * child ids in order and builds the binding only when all of them exist; otherwise it throws,
 * naming the first missing id. The class exposes 13 public fields but only 10 distinct views.
 * contentLayout is the root itself. playPreviewView, toolbar and saveBtn are extra references to
 * the same objects as playPreview, customToolbar and btnSave.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;
import com.prisario.videoeditor.view.sticker.HeighChangeLayout;
import com.prisario.videoeditor.view.sticker.StickerView;

import photo.to.video.music.slideshow.R;

public final class FragmentEditSubtitleBinding implements ViewBinding {
  /**
   * The same instance as contentLayout; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addBtn;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final Toolbar customToolbar;

  /**
   * Bound from the id ll_subtitle_style; the view with that id must be a HeighChangeLayout, or
   * bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final HeighChangeLayout llSubtitleStyle;

  /**
   * Bound from the id mPreview.
   */
  @NonNull
  public final MyPlayPreviewView playPreview;

  /** The fragment's names for playPreview, customToolbar and btnSave. */
  @NonNull
  public final MyPlayPreviewView playPreviewView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView saveBtn;

  @NonNull
  public final AppCompatImageView previewPlay;

  /**
   * bind fills this with the root view, not with a looked-up child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final MediaPreviewView subtitleMediaPreview;

  @NonNull
  public final AppCompatImageView timeLineSubtitle;

  /**
   * Takes 11 views but fills 13 fields, because three fields are copies of other parameters.
   */
  private FragmentEditSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addBtn, @NonNull AppCompatImageView btnSave,
      @NonNull Toolbar customToolbar, @NonNull HeighChangeLayout llSubtitleStyle,
      @NonNull MyPlayPreviewView playPreview, @NonNull AppCompatImageView previewPlay,
      @NonNull ConstraintLayout contentLayout, @NonNull StickerView stickerView,
      @NonNull MediaPreviewView subtitleMediaPreview, @NonNull AppCompatImageView timeLineSubtitle) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.btnSave = btnSave;
    this.customToolbar = customToolbar;
    this.llSubtitleStyle = llSubtitleStyle;
    this.playPreview = playPreview;
    // Each alias is assigned from the same parameter as its partner, so both names point at one
    // view instance; a listener or state set through either name shows on the same view.
    this.playPreviewView = playPreview;
    this.toolbar = customToolbar;
    this.saveBtn = btnSave;
    this.previewPlay = previewPlay;
    this.contentLayout = contentLayout;
    this.stickerView = stickerView;
    this.subtitleMediaPreview = subtitleMediaPreview;
    this.timeLineSubtitle = timeLineSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; a non-null parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_edit_subtitle, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSubtitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the first missing
    // view; for example, if sticker_view is absent, id is R.id.sticker_view when the exception is
    // built.
    missingId: {
      id = R.id.add_btn;
      AppCompatImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      // Bound from the id bt_save; the saveBtn alias ends up on this same view.
      id = R.id.bt_save;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Bound from the id custom_toolbar_layout; the toolbar alias ends up on this same view.
      id = R.id.custom_toolbar_layout;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_style;
      HeighChangeLayout llSubtitleStyle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleStyle == null) {
        break missingId;
      }

      id = R.id.mPreview;
      MyPlayPreviewView playPreview = ViewBindings.findChildViewById(rootView, id);
      if (playPreview == null) {
        break missingId;
      }

      id = R.id.preview_play;
      AppCompatImageView previewPlay = ViewBindings.findChildViewById(rootView, id);
      if (previewPlay == null) {
        break missingId;
      }

      // Cast mid-sequence: a root that is not a ConstraintLayout throws ClassCastException here,
      // before sticker_view and the later ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.subtitle_media_preview;
      MediaPreviewView subtitleMediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMediaPreview == null) {
        break missingId;
      }

      id = R.id.time_line_subtitle;
      AppCompatImageView timeLineSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timeLineSubtitle == null) {
        break missingId;
      }

      return new FragmentEditSubtitleBinding((ConstraintLayout) rootView, addBtn, btnSave,
          customToolbar, llSubtitleStyle, playPreview, previewPlay, contentLayout, stickerView,
          subtitleMediaPreview, timeLineSubtitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
