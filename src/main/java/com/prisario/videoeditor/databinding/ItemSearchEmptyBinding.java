/*
 * Gives typed access to the views of the item_search_empty layout. inflate() builds the tree and
 * passes its root to bind(), which finds the three children by id and hands them, with the root,
 * to the private constructor. Callers then read the final fields rather than searching the tree
 * themselves.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_search_empty layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemSearchEmptyBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @NonNull
  public final View ivCopyRight;

  @NonNull
  public final TextView tvMusicDuration;

  @NonNull
  public final TextView tvMusicName;

  private ItemSearchEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCopyRight,
      @NonNull TextView tvMusicDuration, @NonNull TextView tvMusicName) {
    this.rootView = rootView;
    this.ivCopyRight = ivCopyRight;
    this.tvMusicDuration = tvMusicDuration;
    this.tvMusicName = tvMusicName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps root pointing at the layout's own
    // ConstraintLayout, which is what bind() needs, while parent still supplies layout params. The
    // view is added by hand afterwards, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_search_empty tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemSearchEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still names the child that
      // failed. For example, a missing tv_music_duration leaves id equal to
      // R.id.tv_music_duration, and the message names that entry.
      id = R.id.iv_copy_right;
      View ivCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyRight == null) {
        break missingId;
      }

      id = R.id.tv_music_duration;
      TextView tvMusicDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDuration == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      return new ItemSearchEmptyBinding((ConstraintLayout) rootView, ivCopyRight, tvMusicDuration, tvMusicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
