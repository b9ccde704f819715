/*
 * Binds the media_item_select layout, a FrameLayout root with one child found by the duration id.
 * inflate hands the new root to bind, which returns the binding when that child exists and throws
 * otherwise.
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

public final class MediaItemSelectBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * Typed as plain View, so using it as a specific widget needs a cast by the caller.
   */
  @NonNull
  public final View duration;

  private MediaItemSelectBinding(@NonNull FrameLayout rootView, @NonNull View duration) {
    this.rootView = rootView;
    this.duration = duration;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the detached root; attachment is done only by the addView step under
    // attachToParent.
    View root = inflater.inflate(R.layout.media_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated media_item_select tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static MediaItemSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.duration;
      View duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Cast after the lookup, so a root that is not a FrameLayout throws ClassCastException only
      // once duration was found.
      return new MediaItemSelectBinding((FrameLayout) rootView, duration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
