/*
 * Gives typed access to the activity_exoplayer tree, which has a ConstraintLayout root holding a
 * media3 PlayerView, a Toolbar and two plain views. bind checks four child views in a fixed order
 * and takes the root itself as rootContainer. It throws with the first missing view's resource
 * name instead of building a partial binding.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.media3.ui.PlayerView;

import photo.to.video.music.slideshow.R;

public final class ActivityExoplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View navigationBarSpace;

  @NonNull
  public final PlayerView playerView;

  /**
   * The same instance as rootView: bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all five views already checked.
   */
  private ActivityExoplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View navigationBarSpace, @NonNull PlayerView playerView,
      @NonNull ConstraintLayout rootContainer, @NonNull View statusBarSpace,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navigationBarSpace = navigationBarSpace;
    this.playerView = playerView;
    this.rootContainer = rootContainer;
    this.statusBarSpace = statusBarSpace;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so bind receives the layout's own root. The parent only supplies
    // layout params, and addView does any attaching.
    View root = inflater.inflate(R.layout.activity_exoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExoplayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If player_view is absent, id holds R.id.player_view at the break, so status_bar_space and
    // toolbar are never looked up and the message names player_view.
    missingId: {
      id = R.id.navigation_bar_space;
      View navigationBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarSpace == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because this view is the root itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, before the last two lookups run.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.status_bar_space;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityExoplayerBinding((ConstraintLayout) rootView, navigationBarSpace,
          playerView, rootContainer, statusBarSpace, toolbar);
    }
    // Resolves the id of the first missing view into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
