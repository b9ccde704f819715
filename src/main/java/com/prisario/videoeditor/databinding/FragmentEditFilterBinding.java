/*
 * Gives typed access to the views of the fragment_edit_filter layout, whose root is a FrameLayout.
 * inflate builds the view tree, and bind then looks up nineteen children by id. Those lookups run
 * in alphabetical order of the id names and stop at the first null, throwing a
 * NullPointerException that names the missing id. When all are found, bind passes them to the
 * private constructor, which also finds clipCountText itself. Here containerLayout is a child
 * looked up by id, distinct from the root that getRoot returns.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.ToastDisableTabLayout;
import com.prisario.videoeditor.view.seekbar.MyAudioSeekBar;

import photo.to.video.music.slideshow.R;

public final class FragmentEditFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the child with id fl_containner, not from the root, even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final RecyclerView clipRecycler;

  @NonNull
  public final RelativeLayout contentTitle;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final MediaPreviewView filterMediaPreview;

  @NonNull
  public final MyAudioSeekBar filterSeekBar;

  @NonNull
  public final TextView filterProgress;

  @NonNull
  public final AppCompatImageView filterNoneView;

  @NonNull
  public final AppCompatImageView imageDirect;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final AppCompatImageView settingButton;

  @NonNull
  public final ToastDisableTabLayout tabLayout;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView clipCountText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout strengthBar;

  @NonNull
  public final CoordinatorLayout slideUpPanel;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * Several parameters share a type, so the compiler cannot catch swapped arguments: five
   * AppCompatImageViews, three LinearLayouts, two TextViews and two RelativeLayouts.
   */
  private FragmentEditFilterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull RecyclerView clipRecycler,
      @NonNull RelativeLayout contentTitle, @NonNull LinearLayout dragView,
      @NonNull MediaPreviewView filterMediaPreview, @NonNull MyAudioSeekBar filterSeekBar,
      @NonNull TextView filterProgress, @NonNull AppCompatImageView filterNoneView,
      @NonNull AppCompatImageView imageDirect, @NonNull AppCompatImageView playButton,
      @NonNull AppCompatImageView saveButton, @NonNull AppCompatImageView settingButton,
      @NonNull ToastDisableTabLayout tabLayout, @NonNull TextView textNum,
      @NonNull Toolbar toolbar, @NonNull LinearLayout strengthBar,
      @NonNull CoordinatorLayout slideUpPanel, @NonNull LinearLayout topLayout,
      @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.clipRecycler = clipRecycler;
    this.contentTitle = contentTitle;
    this.dragView = dragView;
    this.filterMediaPreview = filterMediaPreview;
    this.filterSeekBar = filterSeekBar;
    this.filterProgress = filterProgress;
    this.filterNoneView = filterNoneView;
    this.imageDirect = imageDirect;
    this.playButton = playButton;
    this.saveButton = saveButton;
    this.settingButton = settingButton;
    this.tabLayout = tabLayout;
    this.textNum = textNum;
    // clipCountText is found by a direct findViewById under the root at construction, not by bind,
    // so bind's missing-view exception does not cover it.
    this.clipCountText = rootView.findViewById(R.id.tv_clip_count);
    this.toolbar = toolbar;
    this.strengthBar = strengthBar;
    this.slideUpPanel = slideUpPanel;
    this.topLayout = topLayout;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout parameters are generated for the root and it is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout parameters; the addView below
    // attaches on request, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block with id still set to the failing id, and the
    // message is built after the block. Lookups follow the alphabetical id order, so if setting
    // and text_num are both missing, setting is reached first and reported, and text_num is never
    // looked up.
    missingId: {
      id = R.id.bt_save;
      AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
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
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.drag_view;
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.filter_media_preview;
      MediaPreviewView filterMediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (filterMediaPreview == null) {
        break missingId;
      }

      id = R.id.fl_containner;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.image_direct;
      AppCompatImageView imageDirect = ViewBindings.findChildViewById(rootView, id);
      if (imageDirect == null) {
        break missingId;
      }

      id = R.id.iv_filter_none;
      AppCompatImageView filterNoneView = ViewBindings.findChildViewById(rootView, id);
      if (filterNoneView == null) {
        break missingId;
      }

      id = R.id.ll_strenth_bar;
      LinearLayout strengthBar = ViewBindings.findChildViewById(rootView, id);
      if (strengthBar == null) {
        break missingId;
      }

      id = R.id.play;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.rl_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.sb_filter;
      MyAudioSeekBar filterSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (filterSeekBar == null) {
        break missingId;
      }

      id = R.id.setting;
      AppCompatImageView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.slideuppannel;
      CoordinatorLayout slideUpPanel = ViewBindings.findChildViewById(rootView, id);
      if (slideUpPanel == null) {
        break missingId;
      }

      id = R.id.tablayout;
      ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.tv_filter_progress;
      TextView filterProgress = ViewBindings.findChildViewById(rootView, id);
      if (filterProgress == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root's type. Arguments follow the
      // constructor's order, not the lookup order, so same-typed pairs such as textNum and
      // filterProgress must be placed by hand.
      return new FragmentEditFilterBinding((FrameLayout) rootView, containerLayout, clipRecycler,
          contentTitle, dragView, filterMediaPreview, filterSeekBar, filterProgress, filterNoneView,
          imageDirect, playButton, saveButton, settingButton, tabLayout, textNum, toolbar,
          strengthBar, slideUpPanel, topLayout, videoLayout);
    }
    // Turns the id left by the failing lookup into its full resource name, then appends it to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
