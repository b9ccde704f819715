/*
 * Holds typed references to the views of the video_to_mp3 layout so callers avoid repeated
 * lookups. inflate builds the tree from R.layout.video_to_mp3 and hands it to bind. bind fetches
 * seven child views by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The root must be a ConstraintLayout, and every field is final and
 * set once by the private constructor.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class VideoToMp3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addImage;

  @NonNull
  public final AppCompatImageView noDataImage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView videoToAudioLabel;

  @NonNull
  public final AppCompatImageView videoToAudioImage;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references together, so
   * hiding it hides all of them.
   */
  @NonNull
  public final Group videoToAudioGroup;

  private VideoToMp3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addImage, @NonNull AppCompatImageView noDataImage,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar,
      @NonNull TextView videoToAudioLabel, @NonNull AppCompatImageView videoToAudioImage,
      @NonNull Group videoToAudioGroup) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.noDataImage = noDataImage;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.videoToAudioLabel = videoToAudioLabel;
    this.videoToAudioImage = videoToAudioImage;
    this.videoToAudioGroup = videoToAudioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToMp3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoToMp3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that LayoutInflater returns the layout root
    // itself rather than the parent; the parent, when given, still supplies the root's layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.video_to_mp3, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToMp3Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup sets id first, and the first null view leaves the block early, so later views
    // are never searched. Example: with iv_add present but no_data_image absent, id ends as
    // R.id.no_data_image and that name is reported.
    missingId: {
      id = R.id.iv_add;
      AppCompatImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.no_data_image;
      AppCompatImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_video_to_audio;
      TextView videoToAudioLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioLabel == null) {
        break missingId;
      }

      id = R.id.video_to_audio;
      AppCompatImageView videoToAudioImage = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioImage == null) {
        break missingId;
      }

      id = R.id.video_to_audio_group;
      Group videoToAudioGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoToAudioGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the given tree is not a
      // ConstraintLayout.
      return new VideoToMp3Binding((ConstraintLayout) rootView, addImage, noDataImage, recycler,
          toolbar, videoToAudioLabel, videoToAudioImage, videoToAudioGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
