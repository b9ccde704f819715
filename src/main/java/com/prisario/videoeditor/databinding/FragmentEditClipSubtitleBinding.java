/*
 * Gives typed access to the views of the fragment_edit_clip_subtitle layout, whose root is a
 * ConstraintLayout. inflate produces the view tree and passes its root to bind, which resolves
 * each required child by id. bind stops at the first absent child and throws a
 * NullPointerException naming it. When every lookup succeeds, the private constructor stores the
 * views in final fields. containerLayout and getRoot return the root object, and llSubtitleStyle
 * holds the same view as subtitleStyleLayout.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.sticker.HeighChangeLayout;
import com.prisario.videoeditor.view.sticker.StickerView;

import photo.to.video.music.slideshow.R;

public final class FragmentEditClipSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final MediaPreviewView subtitleMediaPreview;

  @NonNull
  public final HeighChangeLayout subtitleStyleLayout;

  /** The fragment's name for subtitleStyleLayout. */
  @NonNull
  public final HeighChangeLayout llSubtitleStyle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout videoLayout;

  private FragmentEditClipSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addButton, @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatImageView saveButton, @NonNull StickerView stickerView,
      @NonNull MediaPreviewView subtitleMediaPreview,
      @NonNull HeighChangeLayout subtitleStyleLayout, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.containerLayout = containerLayout;
    this.saveButton = saveButton;
    this.stickerView = stickerView;
    this.subtitleMediaPreview = subtitleMediaPreview;
    this.subtitleStyleLayout = subtitleStyleLayout;
    // Given the same reference as subtitleStyleLayout, and both are final, so the two fields
    // always point to one view.
    this.llSubtitleStyle = subtitleStyleLayout;
    this.toolbar = toolbar;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditClipSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditClipSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout parameters during inflation; the root is
    // attached afterwards by addView, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_edit_clip_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditClipSubtitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id left at the failing lookup, and the message
    // is built from it after the block. Because ll_subtitle_style is tried before rl_video, a
    // layout missing both reports ll_subtitle_style.
    missingId: {
      id = R.id.add_btn;
      AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.bt_save;
      AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.custom_toolbar_layout;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_style;
      HeighChangeLayout subtitleStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleStyleLayout == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The container is the root cast to its layout type, with no lookup; a root of another type
      // makes the cast throw ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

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

      // The argument order must follow the constructor's parameters; addButton and saveButton have
      // the same type, so a swap would compile unnoticed.
      return new FragmentEditClipSubtitleBinding((ConstraintLayout) rootView, addButton,
          containerLayout, saveButton, stickerView, subtitleMediaPreview, subtitleStyleLayout,
          toolbar, videoLayout);
    }
    // Converts the id left by the failing lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
