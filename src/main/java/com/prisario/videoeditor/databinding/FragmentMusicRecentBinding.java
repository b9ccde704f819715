/*
 * Gives typed access to the views of the fragment_music_recent layout, whose root is a
 * LinearLayout. The inflate overloads inflate the tree and pass its root to bind. bind finds six
 * child views in a fixed order and throws on the first one missing, so a returned binding never
 * has a null field. The views found are the same as in the fragment_music binding except
 * layout_recycler, which this layout's binding does not look up.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class FragmentMusicRecentBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the root to LinearLayout, so a tree with another root
   * type cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final AppCompatImageView ivCloseMusic;

  @NonNull
  public final LinearLayout llCloseOriginalAudio;

  @NonNull
  public final EmptyRecyclerView recyclerview;

  @NonNull
  public final TextView tvCloseTip;

  @NonNull
  public final TextView tvEmpty;

  private FragmentMusicRecentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull AppCompatImageView ivCloseMusic,
      @NonNull LinearLayout llCloseOriginalAudio, @NonNull EmptyRecyclerView recyclerview,
      @NonNull TextView tvCloseTip, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivCloseMusic = ivCloseMusic;
    this.llCloseOriginalAudio = llCloseOriginalAudio;
    this.recyclerview = recyclerview;
    this.tvCloseTip = tvCloseTip;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the root take the parent's layout params without
    // the inflater adding it; attaching happens on the next line if asked.
    View root = inflater.inflate(R.layout.fragment_music_recent, parent, false);
    // A true flag with a null parent ends in NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicRecentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error below can name the view that failed.
    int id;
    // Any null result breaks out of the block. Example: if tv_close_tip is absent, id is
    // R.id.tv_close_tip when control reaches the throw, and tv_empty is never looked up.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_close_music;
      AppCompatImageView ivCloseMusic = ViewBindings.findChildViewById(rootView, R.id.iv_close_music);
      if (ivCloseMusic == null) {
        break missingId;
      }

      id = R.id.ll_close_orginal_audio;
      LinearLayout llCloseOriginalAudio = ViewBindings.findChildViewById(rootView,
          R.id.ll_close_orginal_audio);
      if (llCloseOriginalAudio == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      EmptyRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_close_tip;
      TextView tvCloseTip = ViewBindings.findChildViewById(rootView, R.id.tv_close_tip);
      if (tvCloseTip == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      // All six lookups returned non-null views at this point, which is what allows the @NonNull
      // fields.
      return new FragmentMusicRecentBinding((LinearLayout) rootView, emptyView, ivCloseMusic,
          llCloseOriginalAudio, recyclerview, tvCloseTip, tvEmpty);
    }
    // The message carries the resource name, not the raw integer id, so the missing view can be
    // found by name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
