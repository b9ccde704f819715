/*
 * Gives typed access to the 21 views of music_cut_time_simple_layout: two groups of three EditText
 * fields (minEdit, secEdit, editMs and their bottom-prefixed counterparts), separator and label
 * texts, two LinearLayout containers, two FrameLayouts, three images and a confirm text. The only
 * inflate overload parses the layout against an optional parent and passes the tree to bind. bind
 * resolves each child by id in alphabetical id order and hands them all to the private
 * constructor. Every field is final and set once.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class MusicCutTimeSimpleLayoutBinding implements ViewBinding {
  /**
   * Same object returned by getRoot; it is the tree's root cast to LinearLayout, not a looked-up
   * child.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three bottom-prefixed EditTexts pair with minEdit, secEdit and editMs below; each is
   * resolved from its own id, so all six are distinct views.
   */
  @NonNull
  public final EditText bottomEditMs;

  @NonNull
  public final EditText bottomMinEdit;

  @NonNull
  public final EditText bottomSecEdit;

  @NonNull
  public final TextView bottomTimeSplit;

  @NonNull
  public final TextView bottomTxPoint;

  @NonNull
  public final EditText editMs;

  @NonNull
  public final FrameLayout endBottmLine;

  @NonNull
  public final AppCompatImageView endImageToPasueTime;

  @NonNull
  public final EditText minEdit;

  @NonNull
  public final LinearLayout rlEndTimeEdit;

  @NonNull
  public final TextView rlOk;

  /**
   * rlStatTimeEdit and rlEndTimeEdit are the two LinearLayout children; the root is a third
   * LinearLayout, kept separately in rootView.
   */
  @NonNull
  public final LinearLayout rlStatTimeEdit;

  @NonNull
  public final EditText secEdit;

  @NonNull
  public final FrameLayout startBottmLine;

  @NonNull
  public final AppCompatImageView startImageToPasueTime;

  /**
   * textTip (a TextView) and tip (an image) have separate ids, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final TextView textTip;

  @NonNull
  public final TextView timeSplit;

  @NonNull
  public final AppCompatImageView tip;

  @NonNull
  public final TextView txEndTime;

  @NonNull
  public final TextView txPoint;

  @NonNull
  public final TextView txStartTime;

  /**
   * Parameters arrive in the same order bind resolves them; since many share a type (six EditText,
   * eight TextView, three image views), swapping two arguments here would compile yet bind the
   * wrong views.
   */
  private MusicCutTimeSimpleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText bottomEditMs, @NonNull EditText bottomMinEdit,
      @NonNull EditText bottomSecEdit, @NonNull TextView bottomTimeSplit,
      @NonNull TextView bottomTxPoint, @NonNull EditText editMs,
      @NonNull FrameLayout endBottmLine, @NonNull AppCompatImageView endImageToPasueTime,
      @NonNull EditText minEdit, @NonNull LinearLayout rlEndTimeEdit, @NonNull TextView rlOk,
      @NonNull LinearLayout rlStatTimeEdit, @NonNull EditText secEdit,
      @NonNull FrameLayout startBottmLine, @NonNull AppCompatImageView startImageToPasueTime,
      @NonNull TextView textTip, @NonNull TextView timeSplit, @NonNull AppCompatImageView tip,
      @NonNull TextView txEndTime, @NonNull TextView txPoint, @NonNull TextView txStartTime) {
    this.rootView = rootView;
    this.bottomEditMs = bottomEditMs;
    this.bottomMinEdit = bottomMinEdit;
    this.bottomSecEdit = bottomSecEdit;
    this.bottomTimeSplit = bottomTimeSplit;
    this.bottomTxPoint = bottomTxPoint;
    this.editMs = editMs;
    this.endBottmLine = endBottmLine;
    this.endImageToPasueTime = endImageToPasueTime;
    this.minEdit = minEdit;
    this.rlEndTimeEdit = rlEndTimeEdit;
    this.rlOk = rlOk;
    this.rlStatTimeEdit = rlStatTimeEdit;
    this.secEdit = secEdit;
    this.startBottmLine = startBottmLine;
    this.startImageToPasueTime = startImageToPasueTime;
    this.textTip = textTip;
    this.timeSplit = timeSplit;
    this.tip = tip;
    this.txEndTime = txEndTime;
    this.txPoint = txPoint;
    this.txStartTime = txStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicCutTimeSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is done by addView below, which throws
    // NullPointerException if attachToParent is true and parent is null. No one-argument overload
    // exists here, so callers without a container pass null and false.
    View root = inflater.inflate(R.layout.music_cut_time_simple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind repeats all lookups on the fresh tree, so a layout that drops any of these ids fails on
    // every inflate, not only on direct bind calls.
    return bind(root);
  }

  @NonNull
  public static MusicCutTimeSimpleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Each findChildViewById result is cast to the local's declared type, so a view with the
      // right id but another class throws ClassCastException at that line instead of reaching the
      // null check.
      id = R.id.bottom_edit_ms;
      EditText bottomEditMs = ViewBindings.findChildViewById(rootView, id);
      if (bottomEditMs == null) {
        break missingId;
      }

      id = R.id.bottom_min_edit;
      EditText bottomMinEdit = ViewBindings.findChildViewById(rootView, id);
      if (bottomMinEdit == null) {
        break missingId;
      }

      id = R.id.bottom_sec_edit;
      EditText bottomSecEdit = ViewBindings.findChildViewById(rootView, id);
      if (bottomSecEdit == null) {
        break missingId;
      }

      id = R.id.bottom_time_split;
      TextView bottomTimeSplit = ViewBindings.findChildViewById(rootView, id);
      if (bottomTimeSplit == null) {
        break missingId;
      }

      id = R.id.bottom_tx_point;
      TextView bottomTxPoint = ViewBindings.findChildViewById(rootView, id);
      if (bottomTxPoint == null) {
        break missingId;
      }

      id = R.id.edit_ms;
      EditText editMs = ViewBindings.findChildViewById(rootView, id);
      if (editMs == null) {
        break missingId;
      }

      id = R.id.end_bottm_line;
      FrameLayout endBottmLine = ViewBindings.findChildViewById(rootView, id);
      if (endBottmLine == null) {
        break missingId;
      }

      id = R.id.end_image_to_pasue_time;
      AppCompatImageView endImageToPasueTime = ViewBindings.findChildViewById(rootView, id);
      if (endImageToPasueTime == null) {
        break missingId;
      }

      id = R.id.min_edit;
      EditText minEdit = ViewBindings.findChildViewById(rootView, id);
      if (minEdit == null) {
        break missingId;
      }

      id = R.id.rl_end_time_edit;
      LinearLayout rlEndTimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEndTimeEdit == null) {
        break missingId;
      }

      id = R.id.rl_ok;
      TextView rlOk = ViewBindings.findChildViewById(rootView, id);
      if (rlOk == null) {
        break missingId;
      }

      id = R.id.rl_stat_time_edit;
      LinearLayout rlStatTimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlStatTimeEdit == null) {
        break missingId;
      }

      id = R.id.sec_edit;
      EditText secEdit = ViewBindings.findChildViewById(rootView, id);
      if (secEdit == null) {
        break missingId;
      }

      id = R.id.start_bottm_line;
      FrameLayout startBottmLine = ViewBindings.findChildViewById(rootView, id);
      if (startBottmLine == null) {
        break missingId;
      }

      id = R.id.start_image_to_pasue_time;
      AppCompatImageView startImageToPasueTime = ViewBindings.findChildViewById(rootView, id);
      if (startImageToPasueTime == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.time_split;
      TextView timeSplit = ViewBindings.findChildViewById(rootView, id);
      if (timeSplit == null) {
        break missingId;
      }

      id = R.id.tip;
      AppCompatImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tx_end_time;
      TextView txEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txEndTime == null) {
        break missingId;
      }

      id = R.id.tx_point;
      TextView txPoint = ViewBindings.findChildViewById(rootView, id);
      if (txPoint == null) {
        break missingId;
      }

      id = R.id.tx_start_time;
      TextView txStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txStartTime == null) {
        break missingId;
      }

      // All 21 lookups passed; a root that is not a LinearLayout throws ClassCastException here.
      return new MusicCutTimeSimpleLayoutBinding((LinearLayout) rootView, bottomEditMs,
          bottomMinEdit, bottomSecEdit, bottomTimeSplit, bottomTxPoint, editMs, endBottmLine,
          endImageToPasueTime, minEdit, rlEndTimeEdit, rlOk, rlStatTimeEdit, secEdit,
          startBottmLine, startImageToPasueTime, textTip, timeSplit, tip, txEndTime, txPoint,
          txStartTime);
    }
    // id holds the last id tried, which is the missing one; if min_edit were absent, lookups stop
    // there and the message names id/min_edit, leaving later ids such as tx_start_time unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
