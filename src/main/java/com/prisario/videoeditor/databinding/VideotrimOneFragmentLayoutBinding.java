/*
 * Wraps the videotrim_one_fragment_layout tree, whose root is a RelativeLayout, and exposes its
 * single VideoTrimView. inflate creates the tree and calls bind. bind looks up video_trim_view
 * below the root and either returns the binding or throws a NullPointerException naming that id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.VideoTrimView;

import photo.to.video.music.slideshow.R;

public final class VideotrimOneFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoTrimView videoTrimView;

  private VideotrimOneFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoTrimView videoTrimView) {
    this.rootView = rootView;
    this.videoTrimView = videoTrimView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideotrimOneFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideotrimOneFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the layout root; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.videotrim_one_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideotrimOneFragmentLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.video_trim_view;
      VideoTrimView videoTrimView = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new VideotrimOneFragmentLayoutBinding((RelativeLayout) rootView, videoTrimView);
    }
    // Only reached when the lookup above failed; id still holds R.id.video_trim_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
