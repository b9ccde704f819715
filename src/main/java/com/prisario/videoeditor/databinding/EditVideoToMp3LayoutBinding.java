/*
 * Wraps the edit_video_to_mp3_layout view tree, whose root must be a LinearLayout, in one object
 * with typed public fields for its eight child views. Both inflate overloads inflate the layout
 * without attaching it, add it to the parent only on request, and then pass the root to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws. A caller
 * therefore gets every field non-null or gets an exception, never a partly filled object.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.VideoGLTextureView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.VideoTrimView;

import photo.to.video.music.slideshow.R;

public final class EditVideoToMp3LayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind fills it by casting the root view, so its
   * LinearLayout type is a rule for the layout's root element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbarLayout toolbarLayout;

  @NonNull
  public final VideoGLTextureView mediaPreview;

  @NonNull
  public final AppCompatImageView playContrl;

  @NonNull
  public final TextView rlExprot;

  @NonNull
  public final RelativeLayout rlToolbarLayout;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final AppCompatImageView timeSetting;

  @NonNull
  public final VideoTrimView videoTrimView;

  private EditVideoToMp3LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbarLayout toolbarLayout, @NonNull VideoGLTextureView mediaPreview,
      @NonNull AppCompatImageView playContrl, @NonNull TextView rlExprot,
      @NonNull RelativeLayout rlToolbarLayout, @NonNull RelativeLayout rlVideo,
      @NonNull AppCompatImageView timeSetting, @NonNull VideoTrimView videoTrimView) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.mediaPreview = mediaPreview;
    this.playContrl = playContrl;
    this.rlExprot = rlExprot;
    this.rlToolbarLayout = rlToolbarLayout;
    this.rlVideo = rlVideo;
    this.timeSetting = timeSetting;
    this.videoTrimView = videoTrimView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditVideoToMp3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the tree comes back detached; with no parent the inflater has
    // nothing to build LayoutParams from, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditVideoToMp3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the only attachment is the explicit addView below; when a
    // parent is given it still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.edit_video_to_mp3_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditVideoToMp3LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in this fixed order and id always holds the id just tried, so if several
      // views are absent the exception names the first one in this sequence.
      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.mediaPreview;
      VideoGLTextureView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.play_contrl;
      AppCompatImageView playContrl = ViewBindings.findChildViewById(rootView, id);
      if (playContrl == null) {
        break missingId;
      }

      id = R.id.rl_exprot;
      TextView rlExprot = ViewBindings.findChildViewById(rootView, id);
      if (rlExprot == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_layout;
      RelativeLayout rlToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarLayout == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.time_setting;
      AppCompatImageView timeSetting = ViewBindings.findChildViewById(rootView, id);
      if (timeSetting == null) {
        break missingId;
      }

      id = R.id.video_trim_view;
      VideoTrimView videoTrimView = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimView == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; a root that is not a LinearLayout
      // fails this cast with ClassCastException instead of the missing-view error.
      return new EditVideoToMp3LayoutBinding((LinearLayout) rootView, toolbarLayout, mediaPreview,
          playContrl, rlExprot, rlToolbarLayout, rlVideo, timeSetting, videoTrimView);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, a missing mediaPreview gives a message ending in id/mediaPreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
