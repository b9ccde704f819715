/*
 * Binds the activity_video_player layout, whose root is a RelativeLayout. bind checks eight
 * required views by ID in order and wraps the media_controller subtree in its own
 * MediaControllerBinding. It gives up at the first missing view with an exception that names it.
 * Two of the IDs come from other resource classes, android.R and the Media3 UI library.
 * rlContainer is not looked up at all but taken from the root itself.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.InterceptTouchEventRelativeLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final MediaControllerBinding mediaController;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressIndicator;

  /**
   * The same object getRoot returns, because bind sets it by casting the root instead of by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final InterceptTouchEventRelativeLayout surfaceLayout;

  @NonNull
  public final MediaPreviewView surfaceView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titlePlay;

  /**
   * Called only from bind, with every view already found.
   */
  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView back, @NonNull MediaControllerBinding mediaController,
      @NonNull ProgressBar progress, @NonNull LinearLayout progressIndicator,
      @NonNull RelativeLayout rlContainer, @NonNull InterceptTouchEventRelativeLayout surfaceLayout,
      @NonNull MediaPreviewView surfaceView, @NonNull LinearLayout titleLayout,
      @NonNull TextView titlePlay) {
    this.rootView = rootView;
    this.back = back;
    this.mediaController = mediaController;
    this.progress = progress;
    this.progressIndicator = progressIndicator;
    this.rlContainer = rlContainer;
    this.surfaceLayout = surfaceLayout;
    this.surfaceView = surfaceView;
    this.titleLayout = titleLayout;
    this.titlePlay = titlePlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches separately, so bind always gets the layout root. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the failure path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.media_controller;
      View mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }
      // Built right after its null check, so the nested binding's own lookups run before the
      // remaining outer ones.
      MediaControllerBinding binding_mediaController = MediaControllerBinding.bind(mediaController);

      // Uses the platform ID android.R.id.progress, so the layout must declare the progress bar
      // under that ID. If it is missing, the message names android:id/progress.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearLayout progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself. A root that is not a RelativeLayout
      // fails here with ClassCastException, before the later lookups run.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.surface_layout;
      InterceptTouchEventRelativeLayout surfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLayout == null) {
        break missingId;
      }

      // The surface view's ID comes from the Media3 UI resources, so an error for a missing
      // surface view names it under that library's package.
      id = androidx.media3.ui.R.id.surface_view;
      MediaPreviewView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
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

      // Reached only when all eight lookups succeeded.
      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, back, binding_mediaController,
          progress, progressIndicator, rlContainer, surfaceLayout, surfaceView, titleLayout,
          titlePlay);
    }
    // Example: if progress_indicator is missing, back, media_controller and progress pass, id
    // holds R.id.progress_indicator, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
