/*
 * Wraps the select_single_media_embedded_video_player layout, a FrameLayout root with one required
 * child, surface_layout. inflate creates the tree and delegates to bind, which fails as soon as
 * that child is absent.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the select_single_media_embedded_video_player layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class SelectSingleMediaEmbeddedVideoPlayerBinding implements ViewBinding {
  /**
   * Assigned only in the constructor and returned by getRoot typed as FrameLayout, so callers need
   * no cast.
   */
  @NonNull
  private FrameLayout rootView;

  /**
   * Typed as plain View, so bind stores whatever view carries surface_layout without casting it.
   */
  @NonNull
  public final View surfaceLayout;

  private SelectSingleMediaEmbeddedVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull View surfaceLayout) {
    this.rootView = rootView;
    this.surfaceLayout = surfaceLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSingleMediaEmbeddedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSingleMediaEmbeddedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False keeps LayoutInflater returning the layout root; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.select_single_media_embedded_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated select_single_media_embedded_video_player tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static SelectSingleMediaEmbeddedVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.surface_layout;
      View surfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (surfaceLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here, after
      // the child lookup has already passed.
      return new SelectSingleMediaEmbeddedVideoPlayerBinding((FrameLayout) rootView, surfaceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
