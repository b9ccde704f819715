/*
 * Gives typed access to the views of the fragment_edit_clip_sticker layout, whose root is a
 * LinearLayout. Both inflate overloads create the view tree and hand its root to bind. bind looks
 * up each required child by id and calls the private constructor only when all of them were found.
 * The constructor fills final fields that callers read directly. containerLayout and getRoot
 * return the same root object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.sticker.StickerView;

import photo.to.video.music.slideshow.R;

public final class FragmentEditClipStickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final AppCompatImageView saveButton;

  /** The fragment's names: addBtn for addButton, and the play button over the preview. */
  @NonNull
  public final AppCompatImageView addBtn;

  @NonNull
  public final AppCompatImageView previewPlay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final MediaPreviewView stickerMediaPreview;

  @NonNull
  public final AppCompatImageView stickerTimeLine;

  @NonNull
  public final StickerView stickerView;

  private FragmentEditClipStickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addButton, @NonNull AppCompatImageView saveButton,
      @NonNull Toolbar toolbar, @NonNull LinearLayout containerLayout,
      @NonNull RelativeLayout videoLayout, @NonNull MediaPreviewView stickerMediaPreview,
      @NonNull AppCompatImageView stickerTimeLine, @NonNull StickerView stickerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    // addBtn is given the same reference as addButton, so both fields reach one view instance and
    // a change made through either is seen through the other.
    this.addBtn = addButton;
    // Unlike the other fields, previewPlay is found by a direct findViewById under the root here,
    // outside bind's checked lookups.
    this.previewPlay = rootView.findViewById(R.id.preview_play);
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.containerLayout = containerLayout;
    this.videoLayout = videoLayout;
    this.stickerMediaPreview = stickerMediaPreview;
    this.stickerTimeLine = stickerTimeLine;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditClipStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build the root's layout parameters from,
    // and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditClipStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only shapes the root's layout parameters;
    // attaching happens below by addView, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_clip_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditClipStickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves the block at the first null lookup while id still holds the id just tried,
    // and the code after the block reports it. Lookups run top to bottom, so if both bt_save and
    // sticker_view are missing, only bt_save is named.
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

      // The container is the root itself, so it needs no lookup or null check; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.rl_video;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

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

      // Arguments must match the constructor's parameter order; addButton, saveButton and
      // stickerTimeLine share one type, so swapping them would still compile.
      return new FragmentEditClipStickerBinding((LinearLayout) rootView, addButton, saveButton,
          toolbar, containerLayout, videoLayout, stickerMediaPreview, stickerTimeLine, stickerView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
