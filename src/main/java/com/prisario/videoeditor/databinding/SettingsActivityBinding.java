/*
 * Gives typed access to the settings_activity layout under a ScrollView root: a Toolbar, a Space,
 * three AppCompatImageView fields, ten LinearLayout fields and two TextView fields for the save
 * path. The inflate overloads build the tree from R.layout.settings_activity and hand its root to
 * bind. bind checks all seventeen children in a fixed order and throws on the first one absent.
 * Only a complete set reaches the private constructor, which stores each view in a final field.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class SettingsActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ScrollView, so callers get scroll methods without casting.
   */
  @NonNull
  private final ScrollView root;

  /**
   * Held as a Space, looked up under R.id.action_bar_height.
   */
  @NonNull
  public final Space actionBarHeight;

  @NonNull
  public final AppCompatImageView ivEnglish;

  @NonNull
  public final AppCompatImageView ivUpdate;

  @NonNull
  public final AppCompatImageView ivUpdateRemindSwitch;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEnglish;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRate;

  @NonNull
  public final LinearLayout llSavePath;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final LinearLayout llUpdateRemind;

  /**
   * This is the androidx.appcompat Toolbar, so a view of another class under R.id.toolbar fails
   * the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSavePath;

  @NonNull
  public final TextView tvSavePathValue;

  /**
   * Eighteen positional parameters, ten of them LinearLayout in a row, so bind must keep this
   * exact order. Reordering them would compile yet bind the wrong containers.
   */
  private SettingsActivityBinding(@NonNull ScrollView root, @NonNull Space actionBarHeight,
      @NonNull AppCompatImageView ivEnglish, @NonNull AppCompatImageView ivUpdate,
      @NonNull AppCompatImageView ivUpdateRemindSwitch, @NonNull LinearLayout llClear,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llEnglish,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llRate, @NonNull LinearLayout llSavePath,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llUpdate,
      @NonNull LinearLayout llUpdateRemind, @NonNull Toolbar toolbar,
      @NonNull TextView tvSavePath, @NonNull TextView tvSavePathValue) {
    this.root = root;
    this.actionBarHeight = actionBarHeight;
    this.ivEnglish = ivEnglish;
    this.ivUpdate = ivUpdate;
    this.ivUpdateRemindSwitch = ivUpdateRemindSwitch;
    this.llClear = llClear;
    this.llContent = llContent;
    this.llEnglish = llEnglish;
    this.llFeedback = llFeedback;
    this.llPrivacy = llPrivacy;
    this.llRate = llRate;
    this.llSavePath = llSavePath;
    this.llShare = llShare;
    this.llUpdate = llUpdate;
    this.llUpdateRemind = llUpdateRemind;
    this.toolbar = toolbar;
    this.tvSavePath = tvSavePath;
    this.tvSavePathValue = tvSavePathValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps LayoutInflater returning the layout root; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the first missing view. For
    // example, if action_bar_height and the three image views are found but ll_clear is not, the
    // block exits with id equal to R.id.ll_clear.
    missingId: {
      id = R.id.action_bar_height;
      Space actionBarHeight = (Space) ViewBindings.findChildViewById(rootView, id);
      if (actionBarHeight == null) {
        break missingId;
      }

      id = R.id.iv_english;
      // A view under iv_english that is not an AppCompatImageView throws ClassCastException here
      // rather than the missing-view NullPointerException.
      AppCompatImageView ivEnglish = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEnglish == null) {
        break missingId;
      }

      id = R.id.iv_update;
      AppCompatImageView ivUpdate = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.iv_update_remind_switch;
      AppCompatImageView ivUpdateRemindSwitch =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateRemindSwitch == null) {
        break missingId;
      }

      id = R.id.ll_clear;
      LinearLayout llClear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_english;
      LinearLayout llEnglish = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEnglish == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_rate;
      LinearLayout llRate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.ll_save_path;
      LinearLayout llSavePath = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSavePath == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.ll_update_remind;
      LinearLayout llUpdateRemind = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpdateRemind == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_save_path;
      TextView tvSavePath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSavePath == null) {
        break missingId;
      }

      id = R.id.tv_save_path_value;
      TextView tvSavePathValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSavePathValue == null) {
        break missingId;
      }

      // The ScrollView cast on the root runs only after all seventeen lookups pass.
      return new SettingsActivityBinding((ScrollView) rootView, actionBarHeight, ivEnglish,
          ivUpdate, ivUpdateRemindSwitch, llClear, llContent, llEnglish, llFeedback, llPrivacy,
          llRate, llSavePath, llShare, llUpdate, llUpdateRemind, toolbar, tvSavePath,
          tvSavePathValue);
    }
    // getResourceName gives the package:type/name form of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
