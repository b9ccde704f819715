/*
 * Gives typed access to the image_material_fragment layout: a FrameLayout root holding the
 * media_recycler RecyclerView. There is only the three-argument inflate, so callers always choose
 * a parent and an attach flag. It inflates the tree and calls bind, which requires media_recycler
 * to exist.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class ImageMaterialFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null in a built binding, because bind throws before construction when the view is
   * absent.
   */
  @NonNull
  public final RecyclerView mediaRecycler;

  private ImageMaterialFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mediaRecycler) {
    this.rootView = rootView;
    this.mediaRecycler = mediaRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMaterialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the parent only gives it layout params
    // here.
    View root = inflater.inflate(R.layout.image_material_fragment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMaterialFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null lookup breaks to the throw with id still equal to R.id.media_recycler.
      id = R.id.media_recycler;
      RecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, R.id.media_recycler);
      if (mediaRecycler == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, otherwise ClassCastException.
      return new ImageMaterialFragmentBinding((FrameLayout) rootView, mediaRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
