/*
 * Gives typed access to the nine required children of the bottom_select_music layout under its
 * ConstraintLayout root. Each inflate overload inflates the layout and passes the tree to bind,
 * which looks up the children one by one in declaration order. The binding is built only when
 * every lookup succeeds; the first absent id stops the search and becomes the message of a
 * NullPointerException.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class BottomSelectMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMusicAction;

  @NonNull
  public final TextView buttonLabel;

  /**
   * A constraint Group is a helper inside the ConstraintLayout, yet it is still resolved by id
   * like the other children and so must be present.
   */
  @NonNull
  public final Group musicGroup;

  @NonNull
  public final AppCompatImageView musicIcon;

  /**
   * Declared as plain View, so bind stores whatever view carries music_item_layout without a cast
   * and cannot fail on its type.
   */
  @NonNull
  public final View musicItemLayout;

  @NonNull
  public final LinearLayout singleButton;

  @NonNull
  public final TextView tvMusicDuration;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final AppCompatImageView tvVolume;

  private BottomSelectMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMusicAction, @NonNull TextView buttonLabel,
      @NonNull Group musicGroup, @NonNull AppCompatImageView musicIcon,
      @NonNull View musicItemLayout, @NonNull LinearLayout singleButton,
      @NonNull TextView tvMusicDuration, @NonNull TextView tvMusicName,
      @NonNull AppCompatImageView tvVolume) {
    this.rootView = rootView;
    this.btnMusicAction = btnMusicAction;
    this.buttonLabel = buttonLabel;
    this.musicGroup = musicGroup;
    this.musicIcon = musicIcon;
    this.musicItemLayout = musicItemLayout;
    this.singleButton = singleButton;
    this.tvMusicDuration = tvMusicDuration;
    this.tvMusicName = tvMusicName;
    this.tvVolume = tvVolume;
  }

  @NonNull
  public static BottomSelectMusicBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when the block is left early the exception below
    // names the child that was not found.
    int id;
    missingId: {
      id = R.id.btn_music_action;
      // Nine lookups follow in a fixed order; if, for example, music_icon and tv_volume were both
      // missing, only music_icon would be reported, because it is searched first.
      AppCompatImageView btnMusicAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMusicAction == null) {
        break missingId;
      }

      id = R.id.button_label;
      TextView buttonLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      id = R.id.music_group;
      Group musicGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (musicGroup == null) {
        break missingId;
      }

      id = R.id.music_icon;
      AppCompatImageView musicIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.music_item_layout;
      // No cast here, matching the View-typed field, unlike the other children, whose casts throw
      // ClassCastException on a wrong view type.
      View musicItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicItemLayout == null) {
        break missingId;
      }

      id = R.id.single_button;
      LinearLayout singleButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }

      id = R.id.tv_music_duration;
      TextView tvMusicDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDuration == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      AppCompatImageView tvVolume = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Every one of the nine lookups has returned a view by this point; the root must be a
      // ConstraintLayout or the cast throws.
      return new BottomSelectMusicBinding((ConstraintLayout) rootView, btnMusicAction, buttonLabel,
          musicGroup, musicIcon, musicItemLayout, singleButton, tvMusicDuration, tvMusicName,
          tvVolume);
    }
    // getResourceName converts the failing numeric id into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomSelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params for the root; attachToParent false
    // here means the root is added below only when requested, and that branch needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_select_music, parent, false);
    if (attachToParent) {
      // rootView is set by the constructor.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
