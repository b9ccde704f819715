/*
 * Gives typed access to the views of the fragment_music layout. Either inflate overload builds the
 * tree and hands its root to bind, which finds seven child views by id and fails if any one is
 * absent. All fields are final and set once in the private constructor, so a caller can only get
 * an instance through inflate or bind. Callers then use the public fields and getRoot for as long
 * as the view tree lives.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class FragmentMusicBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot returns this same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final AppCompatImageView ivCloseMusic;

  @NonNull
  public final FrameLayout layoutRecycler;

  @NonNull
  public final LinearLayout llCloseOriginalAudio;

  @NonNull
  public final EmptyRecyclerView recyclerview;

  @NonNull
  public final TextView tvCloseTip;

  @NonNull
  public final TextView tvEmpty;

  private FragmentMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull AppCompatImageView ivCloseMusic,
      @NonNull FrameLayout layoutRecycler, @NonNull LinearLayout llCloseOriginalAudio,
      @NonNull EmptyRecyclerView recyclerview, @NonNull TextView tvCloseTip,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivCloseMusic = ivCloseMusic;
    this.layoutRecycler = layoutRecycler;
    this.llCloseOriginalAudio = llCloseOriginalAudio;
    this.recyclerview = recyclerview;
    this.tvCloseTip = tvCloseTip;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and attaching is done by hand below. The parent still supplies
    // layout params, but inflate returns the new root instead of the parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // with false, a null parent is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it names the
    // first view that was not found.
    int id;
    // Each lookup either yields a non-null view or breaks out of this labeled block to the throw
    // below. Reaching the return means all seven views were found.
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches only the descendants of rootView; the root itself is not
      // matched against the id.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_close_music;
      AppCompatImageView ivCloseMusic = ViewBindings.findChildViewById(rootView, R.id.iv_close_music);
      if (ivCloseMusic == null) {
        break missingId;
      }

      id = R.id.layout_recycler;
      FrameLayout layoutRecycler = ViewBindings.findChildViewById(rootView, R.id.layout_recycler);
      if (layoutRecycler == null) {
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

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout, for
      // example when bind is given the root of another layout.
      return new FragmentMusicBinding((ConstraintLayout) rootView, emptyView, ivCloseMusic,
          layoutRecycler, llCloseOriginalAudio, recyclerview, tvCloseTip, tvEmpty);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_empty gives a message
    // ending in id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
