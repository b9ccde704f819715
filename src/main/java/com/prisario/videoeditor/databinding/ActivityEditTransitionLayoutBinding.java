/*
 * Gives typed access to the views of the activity_edit_transition_layout tree. Either inflate
 * overload builds the tree and hands its root to bind. bind looks up each of the eighteen child
 * views by id in a fixed order and calls the private constructor only after all of them are found,
 * so a binding never holds a null field. If any lookup fails, bind stops at that view and throws
 * with its resource name instead of returning. The layout's root must be a FrameLayout, because
 * bind casts it to one.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.ToastDisableTabLayout;
import com.prisario.videoeditor.view.seekbar.RangeDurationSeekBar;

import photo.to.video.music.slideshow.R;

/**
 * Instances are immutable: every field is final and is set once by the private constructor.
 */
public final class ActivityEditTransitionLayoutBinding implements ViewBinding {
  /**
   * The inflated tree's top view, returned by getRoot and reachable only through that method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btNone;

  @NonNull
  public final RecyclerView clipRecycler;

  @NonNull
  public final RelativeLayout contentTitle;

  @NonNull
  public final CustomToolbarLayout customToolbarLayout;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final AppCompatImageView imageDirect;

  @NonNull
  public final MediaPreviewView mediaPreview;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final FrameLayout rlVideo;

  @NonNull
  public final RangeDurationSeekBar sbZoom;

  @NonNull
  public final AppCompatImageView setting;

  @NonNull
  public final CoordinatorLayout slideUpPanel;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final RecyclerView transitionRecycler;

  @NonNull
  public final ToastDisableTabLayout transitionTab;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView sbValue;

  /**
   * Private, so bind is the only way to create a binding, and bind passes only views it has
   * already checked for null, in the same order as these parameters.
   */
  private ActivityEditTransitionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btNone, @NonNull RecyclerView clipRecycler,
      @NonNull RelativeLayout contentTitle, @NonNull CustomToolbarLayout customToolbarLayout,
      @NonNull LinearLayout dragView, @NonNull AppCompatImageView imageDirect,
      @NonNull MediaPreviewView mediaPreview, @NonNull AppCompatImageView play,
      @NonNull LinearLayout rlTop, @NonNull FrameLayout rlVideo,
      @NonNull RangeDurationSeekBar sbZoom, @NonNull AppCompatImageView setting,
      @NonNull CoordinatorLayout slideUpPanel, @NonNull TextView textNum,
      @NonNull RecyclerView transitionRecycler, @NonNull ToastDisableTabLayout transitionTab,
      @NonNull TextView durationValue, @NonNull TextView sbValue) {
    this.rootView = rootView;
    this.btNone = btNone;
    this.clipRecycler = clipRecycler;
    this.contentTitle = contentTitle;
    this.customToolbarLayout = customToolbarLayout;
    this.dragView = dragView;
    this.imageDirect = imageDirect;
    this.mediaPreview = mediaPreview;
    this.play = play;
    this.rlTop = rlTop;
    this.rlVideo = rlVideo;
    this.sbZoom = sbZoom;
    this.setting = setting;
    this.slideUpPanel = slideUpPanel;
    this.textNum = textNum;
    this.transitionRecycler = transitionRecycler;
    this.transitionTab = transitionTab;
    this.durationValue = durationValue;
    this.sbValue = sbValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and gets no layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. The parent only supplies layout
    // params for the root, and addView below does the attaching, so the view handed to bind is the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_edit_transition_layout, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTransitionLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and reaching the
    // return means all eighteen views were found. For example, if bt_none is found but
    // clip_recycler is not, id still holds R.id.clip_recycler at the break, so the message names
    // that view and no later view is looked up.
    missingId: {
      id = R.id.bt_none;
      AppCompatButton btNone = ViewBindings.findChildViewById(rootView, id);
      if (btNone == null) {
        break missingId;
      }

      id = R.id.clip_recycler;
      RecyclerView clipRecycler = ViewBindings.findChildViewById(rootView, id);
      if (clipRecycler == null) {
        break missingId;
      }

      id = R.id.content_title;
      RelativeLayout contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolbarLayout == null) {
        break missingId;
      }

      id = R.id.drag_view;
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.image_direct;
      AppCompatImageView imageDirect = ViewBindings.findChildViewById(rootView, id);
      if (imageDirect == null) {
        break missingId;
      }

      id = R.id.media_preview;
      MediaPreviewView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.rl_top;
      LinearLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_video;
      FrameLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.sb_zoom;
      RangeDurationSeekBar sbZoom = ViewBindings.findChildViewById(rootView, id);
      if (sbZoom == null) {
        break missingId;
      }

      id = R.id.setting;
      AppCompatImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // The field is slideUpPanel while the resource id is slideuppannel, so XML or code that
      // refers to this view by id must use the id's spelling.
      id = R.id.slideuppannel;
      CoordinatorLayout slideUpPanel = ViewBindings.findChildViewById(rootView, id);
      if (slideUpPanel == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      // The field is transitionRecycler while the id is transition_recycer, so lookups by id must
      // use the id's spelling.
      id = R.id.transition_recycer;
      RecyclerView transitionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transitionRecycler == null) {
        break missingId;
      }

      id = R.id.transition_tab;
      ToastDisableTabLayout transitionTab = ViewBindings.findChildViewById(rootView, id);
      if (transitionTab == null) {
        break missingId;
      }

      // The fields durationValue and sbValue are bound to the ids tv_duration_value and tv_sb, so
      // field names and ids do not match here.
      id = R.id.tv_duration_value;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.tv_sb;
      TextView sbValue = ViewBindings.findChildViewById(rootView, id);
      if (sbValue == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, and it throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new ActivityEditTransitionLayoutBinding((FrameLayout) rootView, btNone, clipRecycler,
          contentTitle, customToolbarLayout, dragView, imageDirect, mediaPreview, play, rlTop,
          rlVideo, sbZoom, setting, slideUpPanel, textNum, transitionRecycler, transitionTab,
          durationValue, sbValue);
    }
    // getResourceName turns the numeric id held in id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
