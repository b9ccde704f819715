/*
 * Gives typed access to the edit_clip_video_trim_layout tree. The inflate overloads build it and
 * call bind, which looks up eight required children in a fixed order, casts the root to
 * LinearLayout and stores everything in final fields through the private constructor. Callers
 * reach the toolbar, pager, tab strip, preview surface, play and time buttons, confirm label and
 * video container through these fields. A tree that lacks any one of the eight makes bind throw.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class EditClipVideoTrimLayoutBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final CustomToolbarLayout customToolbarLayout;

  @NonNull public final CustomViewPager customViewPager;

  /**
   * Filled from the id mediaPreview, the only id here written in camel case.
   */
  @NonNull public final VideoGLTextureView mediaPreview;

  /**
   * Filled from the id play_contrl, whose spelling differs from the field name.
   */
  @NonNull public final AppCompatImageView playControl;

  /**
   * Despite the rl prefix, this is typed as a TextView, matching the class the lookup below
   * expects for rl_ok.
   */
  @NonNull public final TextView rlOk;

  @NonNull public final RelativeLayout rlVideo;

  /**
   * Filled from the id tablayout, written without the capital L of the field name.
   */
  @NonNull public final ToastDisableTabLayout tabLayout;

  @NonNull public final AppCompatImageView timeSetting;

  private EditClipVideoTrimLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbarLayout customToolbarLayout, @NonNull CustomViewPager customViewPager,
      @NonNull VideoGLTextureView mediaPreview, @NonNull AppCompatImageView playControl,
      @NonNull TextView rlOk, @NonNull RelativeLayout rlVideo,
      @NonNull ToastDisableTabLayout tabLayout, @NonNull AppCompatImageView timeSetting) {
    this.rootView = rootView;
    this.customToolbarLayout = customToolbarLayout;
    this.customViewPager = customViewPager;
    this.mediaPreview = mediaPreview;
    this.playControl = playControl;
    this.rlOk = rlOk;
    this.rlVideo = rlVideo;
    this.tabLayout = tabLayout;
    this.timeSetting = timeSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditClipVideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditClipVideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind gets the root rather than the parent; a
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.edit_clip_video_trim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditClipVideoTrimLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // The lookup order sets which id is reported. If mediaPreview and tablayout are both absent,
      // the third lookup breaks first and only mediaPreview is named.
      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolbarLayout == null) {
        break missingId;
      }

      id = R.id.custom_view_pager;
      CustomViewPager customViewPager = ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.mediaPreview;
      // The lookup is generic, so a view with this id that is not a VideoGLTextureView throws
      // ClassCastException here instead of being reported as missing.
      VideoGLTextureView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.play_contrl;
      AppCompatImageView playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.rl_ok;
      // rl_ok must be a TextView in the layout; any other class fails on this assignment.
      TextView rlOk = ViewBindings.findChildViewById(rootView, id);
      if (rlOk == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tablayout;
      ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.time_setting;
      AppCompatImageView timeSetting = ViewBindings.findChildViewById(rootView, id);
      if (timeSetting == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new EditClipVideoTrimLayoutBinding((LinearLayout) rootView, customToolbarLayout,
          customViewPager, mediaPreview, playControl, rlOk, rlVideo, tabLayout, timeSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
