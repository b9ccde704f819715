/*
 * Binds the activity_full_screen_layout views, rooted at a ConstraintLayout, to typed fields for a
 * media preview, its playback controls, a toolbar and two spacer views. inflate builds the tree
 * and bind looks up eight children by id in a fixed order. rootLayout is not looked up; it is the
 * root itself. Any missing child ends bind with a NullPointerException naming its id, so a
 * returned binding has every field set.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.seekbar.MySeekbar;

import photo.to.video.music.slideshow.R;

public final class ActivityFullScreenLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind passes this same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomToolbarLayout customToolbarLayout;

  @NonNull
  public final MediaPreviewView mediaPreview;

  @NonNull
  public final View navigationBarSpace;

  @NonNull
  public final AppCompatImageView previewPlay;

  @NonNull
  public final MySeekbar previewSeekbar;

  @NonNull
  public final FrameLayout previewSeekbarBackground;

  /**
   * Not a separate child: bind assigns the root view to it, so rootLayout and getRoot() always
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout rlVideo;

  @NonNull
  public final View statusBarSpace;

  /**
   * Private, so bind is the only caller, and only after every lookup has succeeded.
   */
  private ActivityFullScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomToolbarLayout customToolbarLayout, @NonNull MediaPreviewView mediaPreview,
      @NonNull View navigationBarSpace, @NonNull AppCompatImageView previewPlay,
      @NonNull MySeekbar previewSeekbar, @NonNull FrameLayout previewSeekbarBackground,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout rlVideo,
      @NonNull View statusBarSpace) {
    this.rootView = rootView;
    this.customToolbarLayout = customToolbarLayout;
    this.mediaPreview = mediaPreview;
    this.navigationBarSpace = navigationBarSpace;
    this.previewPlay = previewPlay;
    this.previewSeekbar = previewSeekbar;
    this.previewSeekbarBackground = previewSeekbarBackground;
    this.rootLayout = rootLayout;
    this.rlVideo = rlVideo;
    this.statusBarSpace = statusBarSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; parent only supplies LayoutParams,
    // and the addView below attaches when asked.
    View root = inflater.inflate(R.layout.activity_full_screen_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: lookups search below it, and it is cast to
   * ConstraintLayout both for rootLayout and for the private root.
   */
  @NonNull
  public static ActivityFullScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If rl_video were missing, the six lookups before it and the rootLayout cast would already
    // have run, and the break would leave id at R.id.rl_video for the message.
    missingId: {
      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolbarLayout == null) {
        break missingId;
      }

      id = R.id.media_preview;
      MediaPreviewView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.navigation_bar_space;
      View navigationBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarSpace == null) {
        break missingId;
      }

      id = R.id.preview_play;
      AppCompatImageView previewPlay = ViewBindings.findChildViewById(rootView, id);
      if (previewPlay == null) {
        break missingId;
      }

      id = R.id.preview_seekbar;
      MySeekbar previewSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (previewSeekbar == null) {
        break missingId;
      }

      id = R.id.preview_seekbar_background;
      FrameLayout previewSeekbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewSeekbarBackground == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root doubles as rootLayout, and if it is not a
      // ConstraintLayout this cast throws ClassCastException before rl_video is tried.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rl_video;
      FrameLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.status_bar_space;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      // The root is passed twice, as the private root and as rootLayout.
      return new ActivityFullScreenLayoutBinding((ConstraintLayout) rootView, customToolbarLayout,
          mediaPreview, navigationBarSpace, previewPlay, previewSeekbar, previewSeekbarBackground,
          rootLayout, rlVideo, statusBarSpace);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
