/*
 * Keeps typed references to the trim details screen's views under its LinearLayout root, so the
 * screen can use them as fields. inflate builds the view tree from the layout and hands it to
 * bind. bind finds each of the thirteen views by id, in the order the fields are declared, and
 * either returns a fully filled binding or throws, so no field is ever null on an instance. The
 * layout therefore has to contain every id below, at whatever depth.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.VideoGLTextureView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.CustomViewPager;

import photo.to.video.music.slideshow.R;

/**
 * Binds R.layout.activity_video_trim_details_layout: the toolbar, the video with its play button,
 * the trim and cut tabs (background, icon and label each) with the time setting button, the pager
 * of the tab fragments and the export button. All views are required.
 */
public final class ActivityVideoTrimDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.custom_toolbar_layout; the id's name does not match the field's.
   */
  @NonNull
  public final CustomToolbarLayout titleBar;

  @NonNull
  public final RelativeLayout rlVideo;

  /**
   * A VideoGLTextureView from the media SDK, not a platform video view, so playback calls go
   * through that class.
   */
  @NonNull
  public final VideoGLTextureView videoView;

  @NonNull
  public final AppCompatImageView ivPlay;

  /**
   * Typed as a plain View, so bind accepts any view class under this id; the same holds for midBg.
   */
  @NonNull
  public final View trimBg;

  @NonNull
  public final ImageView trimIcon;

  @NonNull
  public final TextView trimLabel;

  @NonNull
  public final View midBg;

  @NonNull
  public final ImageView midIcon;

  @NonNull
  public final TextView midLabel;

  @NonNull
  public final AppCompatImageView timeSetting;

  @NonNull
  public final CustomViewPager customViewPager;

  @NonNull
  public final Button rlExprot;

  /**
   * Private; bind is the only way to build one, after it has checked each view.
   */
  private ActivityVideoTrimDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbarLayout titleBar, @NonNull RelativeLayout rlVideo,
      @NonNull VideoGLTextureView videoView, @NonNull AppCompatImageView ivPlay,
      @NonNull View trimBg, @NonNull ImageView trimIcon, @NonNull TextView trimLabel,
      @NonNull View midBg, @NonNull ImageView midIcon, @NonNull TextView midLabel,
      @NonNull AppCompatImageView timeSetting, @NonNull CustomViewPager customViewPager,
      @NonNull Button rlExprot) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rlVideo = rlVideo;
    this.videoView = videoView;
    this.ivPlay = ivPlay;
    this.trimBg = trimBg;
    this.trimIcon = trimIcon;
    this.trimLabel = trimLabel;
    this.midBg = midBg;
    this.midIcon = midIcon;
    this.midLabel = midLabel;
    this.timeSetting = timeSetting;
    this.customViewPager = customViewPager;
    this.rlExprot = rlExprot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTrimDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTrimDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout's own LinearLayout; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_video_trim_details_layout, parent, false);
    // Throws NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTrimDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, on break, it names the first missing view; the
    // views after it are not searched at all.
    missingId: {
      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoGLTextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.trim_bg;
      View trimBg = ViewBindings.findChildViewById(rootView, id);
      if (trimBg == null) {
        break missingId;
      }

      id = R.id.trim_icon;
      ImageView trimIcon = ViewBindings.findChildViewById(rootView, id);
      if (trimIcon == null) {
        break missingId;
      }

      id = R.id.trim_label;
      TextView trimLabel = ViewBindings.findChildViewById(rootView, id);
      if (trimLabel == null) {
        break missingId;
      }

      id = R.id.mid_bg;
      View midBg = ViewBindings.findChildViewById(rootView, id);
      if (midBg == null) {
        break missingId;
      }

      id = R.id.mid_icon;
      ImageView midIcon = ViewBindings.findChildViewById(rootView, id);
      if (midIcon == null) {
        break missingId;
      }

      id = R.id.mid_label;
      TextView midLabel = ViewBindings.findChildViewById(rootView, id);
      if (midLabel == null) {
        break missingId;
      }

      id = R.id.time_setting;
      AppCompatImageView timeSetting = ViewBindings.findChildViewById(rootView, id);
      if (timeSetting == null) {
        break missingId;
      }

      id = R.id.custom_view_pager;
      CustomViewPager customViewPager = ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.rl_exprot;
      Button rlExprot = ViewBindings.findChildViewById(rootView, id);
      if (rlExprot == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top-level view is not a
      // LinearLayout.
      return new ActivityVideoTrimDetailsLayoutBinding((LinearLayout) rootView, titleBar, rlVideo,
          videoView, ivPlay, trimBg, trimIcon, trimLabel, midBg, midIcon, midLabel, timeSetting,
          customViewPager, rlExprot);
    }
    // Resolves the int id to its package:type/name form so that the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
