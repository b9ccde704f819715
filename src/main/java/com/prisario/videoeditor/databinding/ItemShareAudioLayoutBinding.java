/*
 * Gives typed access to the item_share_audio_layout views: a FrameLayout root holding an
 * AppCompatImageView and a TextView. inflate() creates the tree and passes it to bind(), which
 * finds both children by id before building the binding through the private constructor.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the item_share_audio_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemShareAudioLayoutBinding implements ViewBinding {

  @NonNull private FrameLayout rootView;

  @NonNull
  public final AppCompatImageView shareItemIv;

  @NonNull
  public final TextView shareItemTv;

  private ItemShareAudioLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView shareItemIv, @NonNull TextView shareItemTv) {
    this.rootView = rootView;
    this.shareItemIv = shareItemIv;
    this.shareItemTv = shareItemTv;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemShareAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareAudioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so root is the FrameLayout itself. parent only supplies layout
    // params until the optional addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_share_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_share_audio_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemShareAudioLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, icon first. If both children are absent, id still holds
      // R.id.share_item_iv when the block is left, so the message names only that first missing
      // id.
      id = R.id.share_item_iv;
      AppCompatImageView shareItemIv = ViewBindings.findChildViewById(rootView, id);
      if (shareItemIv == null) {
        break missingId;
      }

      id = R.id.share_item_tv;
      TextView shareItemTv = ViewBindings.findChildViewById(rootView, id);
      if (shareItemTv == null) {
        break missingId;
      }

      return new ItemShareAudioLayoutBinding((FrameLayout) rootView, shareItemIv, shareItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
