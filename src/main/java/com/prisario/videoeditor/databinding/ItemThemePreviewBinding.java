/*
 * Gives typed access to the views of the item_theme_preview layout, whose ConstraintLayout root
 * holds image, seek bar, player, loading, progress button and text views. inflate() creates the
 * tree and passes its root to bind(), which finds twelve children by id in a fixed order and then
 * builds the binding. Every field is final, so one binding stays tied to the views found when it
 * was made. The container field is not a child but the root itself.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.videoeditor.view.loading.LoadingView;

import photo.to.video.music.slideshow.R;

public final class ItemThemePreviewBinding implements ViewBinding {

  /**
   * Callers reach this through getRoot(), which returns the same object that the public container
   * field holds.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivFavorite;

  @NonNull public final LottieAnimationView ivFavoriteTouch;

  @NonNull public final AppCompatImageView ivPreview;

  @NonNull public final AppCompatSeekBar ivSeekBar;

  @NonNull public final AppCompatImageView ivShare;

  @NonNull public final LoadingView loading;

  /**
   * Assigned from the root cast in bind(), not from an id lookup, so container and getRoot() refer
   * to the same view for a binding made by bind().
   */
  @NonNull public final ConstraintLayout container;

  @NonNull public final AppCompatImageView playIcon;

  @NonNull public final PlayerView playerView;

  @NonNull public final ButtonProgressView themeUse;

  @NonNull public final AppCompatTextView tvFavorite;

  @NonNull public final AppCompatTextView tvShare;

  @NonNull public final View vMaskBottom;

  private ItemThemePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFavorite, @NonNull LottieAnimationView ivFavoriteTouch,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatSeekBar ivSeekBar,
      @NonNull AppCompatImageView ivShare, @NonNull LoadingView loading,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView playIcon,
      @NonNull PlayerView playerView, @NonNull ButtonProgressView themeUse,
      @NonNull AppCompatTextView tvFavorite, @NonNull AppCompatTextView tvShare,
      @NonNull View vMaskBottom) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivFavoriteTouch = ivFavoriteTouch;
    this.ivPreview = ivPreview;
    this.ivSeekBar = ivSeekBar;
    this.ivShare = ivShare;
    this.loading = loading;
    this.container = container;
    this.playIcon = playIcon;
    this.playerView = playerView;
    this.themeUse = themeUse;
    this.tvFavorite = tvFavorite;
    this.tvShare = tvShare;
    this.vMaskBottom = vMaskBottom;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's ConstraintLayout
    // rather than parent; parent only provides layout params. The addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_theme_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_favorite;
      // The lookup passes the R.id constant directly rather than id. The two are equal because id
      // is set on the line before, which keeps the error message in step with the view that
      // failed.
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, R.id.iv_favorite);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_favorite_touch;
      LottieAnimationView ivFavoriteTouch = ViewBindings.findChildViewById(rootView,
          R.id.iv_favorite_touch);
      if (ivFavoriteTouch == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_seek_bar;
      AppCompatSeekBar ivSeekBar = ViewBindings.findChildViewById(rootView, R.id.iv_seek_bar);
      if (ivSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, R.id.iv_share);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        break missingId;
      }

      // This cast needs no id and cannot break out of the block. It throws ClassCastException at
      // once if the root is not a ConstraintLayout, before any of the later children are looked
      // up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, R.id.play_icon);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.theme_use;
      ButtonProgressView themeUse = ViewBindings.findChildViewById(rootView, R.id.theme_use);
      if (themeUse == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      AppCompatTextView tvFavorite = ViewBindings.findChildViewById(rootView, R.id.tv_favorite);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, R.id.tv_share);
      if (tvShare == null) {
        break missingId;
      }

      // Last lookup: if only v_mask_bottom is absent, the eleven earlier finds succeed and id is
      // R.id.v_mask_bottom when the block is left.
      id = R.id.v_mask_bottom;
      View vMaskBottom = ViewBindings.findChildViewById(rootView, R.id.v_mask_bottom);
      if (vMaskBottom == null) {
        break missingId;
      }

      // container and rootView are the same object here, so the constructor receives the root
      // twice, under two fields.
      return new ItemThemePreviewBinding((ConstraintLayout) rootView, ivFavorite, ivFavoriteTouch,
          ivPreview, ivSeekBar, ivShare, loading, container, playIcon, playerView, themeUse,
          tvFavorite, tvShare, vMaskBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
