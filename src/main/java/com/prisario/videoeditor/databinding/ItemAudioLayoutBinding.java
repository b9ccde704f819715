/*
 * Inflates item_audio_layout and collects its root and twelve child views into thirteen public
 * fields, so list or screen code can fill them without repeated lookups. inflate creates the tree
 * and hands its root to bind. bind looks up each child id in a fixed order inside a labelled block
 * and constructs the binding only when every lookup succeeds. A null lookup leaves the block with
 * id still holding that id, which is then turned into a resource name for the exception.
 * audioLayout is not looked up: it is the root ConstraintLayout itself, so audioLayout and
 * getRoot() return the same object.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.ImageView.SquareAngleImageView;

import photo.to.video.music.slideshow.R;

public final class ItemAudioLayoutBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under audio_background is accepted and callers get
   * no type-specific methods from it.
   */
  @NonNull
  public final View audioBackground;

  @NonNull
  public final AppCompatImageView checkbox;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final SquareAngleImageView imgPre;

  @NonNull
  public final TextView maxTime;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final LinearLayout mySeekbar;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout audioLayout;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final TextView size;

  @NonNull
  public final SeekBar skProgress;

  private ItemAudioLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View audioBackground,
      @NonNull AppCompatImageView checkbox, @NonNull TextView currentTime,
      @NonNull TextView duration, @NonNull SquareAngleImageView imgPre, @NonNull TextView maxTime,
      @NonNull AppCompatImageView more, @NonNull LinearLayout mySeekbar, @NonNull TextView name,
      @NonNull ConstraintLayout audioLayout, @NonNull AppCompatImageView share,
      @NonNull TextView size, @NonNull SeekBar skProgress) {
    this.rootView = rootView;
    this.audioBackground = audioBackground;
    this.checkbox = checkbox;
    this.currentTime = currentTime;
    this.duration = duration;
    this.imgPre = imgPre;
    this.maxTime = maxTime;
    this.more = more;
    this.mySeekbar = mySeekbar;
    this.name = name;
    this.audioLayout = audioLayout;
    this.share = share;
    this.size = size;
    this.skProgress = skProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument factory exists here, so callers must always supply a parent argument
   * and an attach flag.
   */
  @NonNull
  public static ItemAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater give the root the parent's
    // layout params while still returning the root itself, unattached.
    View root = inflater.inflate(R.layout.item_audio_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.audio_background;
      // findChildViewById returns null when no view with this id is found below rootView, and that
      // null is what sends control to the exception path.
      View audioBackground = ViewBindings.findChildViewById(rootView, id);
      if (audioBackground == null) {
        break missingId;
      }

      // This id comes from the AppCompat library's R class rather than the app's own, so the
      // layout's checkbox view has to carry that shared id.
      id = androidx.appcompat.R.id.checkbox;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.img_pre;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException instead of being reported as missing.
      SquareAngleImageView imgPre = ViewBindings.findChildViewById(rootView, id);
      if (imgPre == null) {
        break missingId;
      }

      id = R.id.max_time;
      TextView maxTime = ViewBindings.findChildViewById(rootView, id);
      if (maxTime == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.my_seekbar;
      LinearLayout mySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (mySeekbar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A cast of the root itself with no lookup, so this step can never end the block early.
      ConstraintLayout audioLayout = (ConstraintLayout) rootView;

      id = R.id.share;
      AppCompatImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.skProgress;
      SeekBar skProgress = ViewBindings.findChildViewById(rootView, id);
      if (skProgress == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned non-null views.
      return new ItemAudioLayoutBinding((ConstraintLayout) rootView, audioBackground, checkbox,
          currentTime, duration, imgPre, maxTime, more, mySeekbar, name, audioLayout, share, size,
          skProgress);
    }
    // Example: if current_time is missing, id still holds R.id.current_time, so the message names
    // that id as a full package:id/name string, even when later ids are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
