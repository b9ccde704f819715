/*
 * Holds the media screen's views: a FrameLayout root containing an EmptyRecyclerView for items and
 * two empty-state views, a LinearLayout tip and an image. inflate creates the layout and passes
 * its root to bind. bind locates media_recycler, no_data_tip and no_video in that order. It either
 * returns the filled holder or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class FragmentMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EmptyRecyclerView mediaRecycler;

  @NonNull
  public final LinearLayout noDataTip;

  @NonNull
  public final AppCompatImageView noVideo;

  private FragmentMediaLayoutBinding(@NonNull FrameLayout root,
      @NonNull EmptyRecyclerView mediaRecycler, @NonNull LinearLayout noDataTip,
      @NonNull AppCompatImageView noVideo) {
    this.root = root;
    this.mediaRecycler = mediaRecycler;
    this.noDataTip = noDataTip;
    this.noVideo = noVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one exit. A break skips the return and
    // falls through to the message code with id still set to the failing resource.
    missingId: {
      id = R.id.media_recycler;
      EmptyRecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecycler == null) {
        break missingId;
      }

      id = R.id.no_data_tip;
      LinearLayout noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      id = R.id.no_video;
      AppCompatImageView noVideo = ViewBindings.findChildViewById(rootView, id);
      if (noVideo == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a FrameLayout.
      return new FragmentMediaLayoutBinding((FrameLayout) rootView, mediaRecycler, noDataTip,
          noVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
