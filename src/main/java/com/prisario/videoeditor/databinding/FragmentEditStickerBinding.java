/*
 * Gives typed access to the sticker editor views of fragment_edit_sticker, all taken from one
 * inflated ConstraintLayout tree. Both inflate methods end in bind. bind looks up eight child ids
 * in order and builds the binding only when all of them exist; otherwise it throws, naming the
 * first missing id. contentLayout is not looked up, because bind sets it to the root itself.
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
import com.prisario.videoeditor.view.sticker.StickerView;

import photo.to.video.music.slideshow.R;

public final class FragmentEditStickerBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout instance as contentLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addBtn;

  /**
   * Bound from the id bt_save.
   */
  @NonNull
  public final AppCompatImageView btnSave;

  /**
   * Bound from the id custom_toolbar_layout.
   */
  @NonNull
  public final Toolbar customToolbar;

  /**
   * Bound from the id mPreview.
   */
  @NonNull
  public final MyPlayPreviewView playPreview;

  @NonNull
  public final AppCompatImageView previewPlay;

  /**
   * Not a separate child: bind assigns the root view here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MediaPreviewView stickerMediaPreview;

  @NonNull
  public final AppCompatImageView stickerTimeLine;

  @NonNull
  public final StickerView stickerView;

  private FragmentEditStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addBtn, @NonNull AppCompatImageView btnSave,
      @NonNull Toolbar customToolbar, @NonNull MyPlayPreviewView playPreview,
      @NonNull AppCompatImageView previewPlay, @NonNull ConstraintLayout contentLayout,
      @NonNull MediaPreviewView stickerMediaPreview, @NonNull AppCompatImageView stickerTimeLine,
      @NonNull StickerView stickerView) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.btnSave = btnSave;
    this.customToolbar = customToolbar;
    this.playPreview = playPreview;
    this.previewPlay = previewPlay;
    this.contentLayout = contentLayout;
    this.stickerMediaPreview = stickerMediaPreview;
    this.stickerTimeLine = stickerTimeLine;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_edit_sticker, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is assigned before each lookup, so on a break it names the view that failed; the
      // lookup order decides which of several missing views gets reported.
      id = R.id.add_btn;
      AppCompatImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.bt_save;
      AppCompatImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.custom_toolbar_layout;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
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

      // The root is cast between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException at this step, before sticker_media_preview and the later ids are
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.sticker_media_preview;
      MediaPreviewView stickerMediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (stickerMediaPreview == null) {
        break missingId;
      }

      id = R.id.sticker_time_line;
      AppCompatImageView stickerTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (stickerTimeLine == null) {
        break missingId;
      }

      id = R.id.sticker_view;
      StickerView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      return new FragmentEditStickerBinding((ConstraintLayout) rootView, addBtn, btnSave,
          customToolbar, playPreview, previewPlay, contentLayout, stickerMediaPreview,
          stickerTimeLine, stickerView);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
