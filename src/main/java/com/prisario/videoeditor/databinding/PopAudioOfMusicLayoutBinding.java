/*
 * Wraps the pop_audio_of_music_layout tree, whose root is a ConstraintLayout, and exposes thirteen
 * of its children as typed final fields: two MyAudioSeekBar controls, three image views, five text
 * views, two Group views and a Space. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor. An instance therefore exists only once every listed child has
 * been found. Callers read the fields directly and use getRoot for the top view.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.seekbar.MyAudioSeekBar;

import photo.to.video.music.slideshow.R;

public final class PopAudioOfMusicLayoutBinding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot, which returns the same view
   * that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMusicAudio;

  @NonNull
  public final AppCompatImageView ivMusicFade;

  @NonNull
  public final AppCompatImageView ivVideoAudio;

  @NonNull
  public final Group llMusicAudio;

  @NonNull
  public final Group llVideoAutio;

  @NonNull
  public final MyAudioSeekBar sbMusic;

  @NonNull
  public final MyAudioSeekBar sbVideo;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvFade;

  @NonNull
  public final TextView tvMusicAudio;

  @NonNull
  public final TextView tvMusicProgress;

  @NonNull
  public final TextView tvVideoAudio;

  @NonNull
  public final TextView tvVideoProgress;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so none of the final
   * fields is ever null.
   */
  private PopAudioOfMusicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMusicAudio, @NonNull AppCompatImageView ivMusicFade,
      @NonNull AppCompatImageView ivVideoAudio, @NonNull Group llMusicAudio,
      @NonNull Group llVideoAutio, @NonNull MyAudioSeekBar sbMusic,
      @NonNull MyAudioSeekBar sbVideo, @NonNull Space space, @NonNull TextView tvFade,
      @NonNull TextView tvMusicAudio, @NonNull TextView tvMusicProgress,
      @NonNull TextView tvVideoAudio, @NonNull TextView tvVideoProgress) {
    this.rootView = rootView;
    this.ivMusicAudio = ivMusicAudio;
    this.ivMusicFade = ivMusicFade;
    this.ivVideoAudio = ivVideoAudio;
    this.llMusicAudio = llMusicAudio;
    this.llVideoAutio = llVideoAutio;
    this.sbMusic = sbMusic;
    this.sbVideo = sbVideo;
    this.space = space;
    this.tvFade = tvFade;
    this.tvMusicAudio = tvMusicAudio;
    this.tvMusicProgress = tvMusicProgress;
    this.tvVideoAudio = tvVideoAudio;
    this.tvVideoProgress = tvVideoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no parent-derived layout params and
   * is returned detached.
   */
  @NonNull
  public static PopAudioOfMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAudioOfMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for the root while the addView below alone
    // decides attachment; parent must be non-null whenever attachToParent is true, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.pop_audio_of_music_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the root is already inside parent if a missing
    // child then makes bind throw.
    return bind(root);
  }

  @NonNull
  public static PopAudioOfMusicLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so at the break id names exactly the view that failed.
    // For example, if sb_music is absent, the five checks above it pass, id is R.id.sb_music, and
    // the later lookups never run.
    missingId: {
      id = R.id.iv_music_audio;
      // findChildViewById searches below rootView rather than rootView itself and returns null
      // instead of throwing when nothing matches, which is what drives each break.
      AppCompatImageView ivMusicAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicAudio == null) {
        break missingId;
      }

      id = R.id.iv_music_fade;
      AppCompatImageView ivMusicFade = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicFade == null) {
        break missingId;
      }

      id = R.id.iv_video_audio;
      AppCompatImageView ivVideoAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAudio == null) {
        break missingId;
      }

      id = R.id.ll_music_audio;
      Group llMusicAudio = ViewBindings.findChildViewById(rootView, id);
      if (llMusicAudio == null) {
        break missingId;
      }

      id = R.id.ll_video_autio;
      Group llVideoAutio = ViewBindings.findChildViewById(rootView, id);
      if (llVideoAutio == null) {
        break missingId;
      }

      id = R.id.sb_music;
      MyAudioSeekBar sbMusic = ViewBindings.findChildViewById(rootView, id);
      if (sbMusic == null) {
        break missingId;
      }

      id = R.id.sb_video;
      MyAudioSeekBar sbVideo = ViewBindings.findChildViewById(rootView, id);
      if (sbVideo == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_fade;
      TextView tvFade = ViewBindings.findChildViewById(rootView, id);
      if (tvFade == null) {
        break missingId;
      }

      id = R.id.tv_music_audio;
      TextView tvMusicAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicAudio == null) {
        break missingId;
      }

      id = R.id.tv_music_progress;
      TextView tvMusicProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_audio;
      TextView tvVideoAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAudio == null) {
        break missingId;
      }

      id = R.id.tv_video_progress;
      TextView tvVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoProgress == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, even with all children found.
      return new PopAudioOfMusicLayoutBinding((ConstraintLayout) rootView, ivMusicAudio,
          ivMusicFade, ivVideoAudio, llMusicAudio, llVideoAutio, sbMusic, sbVideo, space, tvFade,
          tvMusicAudio, tvMusicProgress, tvVideoAudio, tvVideoProgress);
    }
    // getResourceName gives the package-qualified name, such as package:id/tv_fade, so the message
    // identifies the view by name rather than by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
