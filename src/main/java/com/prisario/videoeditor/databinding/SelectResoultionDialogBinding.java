/*
 * Gives typed, direct access to the views of the select_resoultion_dialog layout: nine RadioButton
 * fields and nine TextView fields named by the same numbers from 240 to 2160, a
 * DisableClickListenerRadioGroup, a size LinearLayout and a title. The inflate overloads create
 * the tree from R.layout.select_resoultion_dialog and pass its root to bind. bind looks up all
 * twenty-one children by id and throws on the first one it cannot find. Only when every lookup
 * succeeds does the private constructor store them, and because the fields are final a binding
 * never moves to another tree.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.DisableClickListenerRadioGroup;

import photo.to.video.music.slideshow.R;

public final class SelectResoultionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each radioN field matches a sizeN TextView field by its number, but the match is by name only:
   * bind looks each view up separately and nothing here links the two.
   */
  @NonNull
  public final RadioButton radio1080;

  @NonNull
  public final RadioButton radio1440;

  @NonNull
  public final RadioButton radio2160;

  @NonNull
  public final RadioButton radio240;

  @NonNull
  public final RadioButton radio360;

  @NonNull
  public final RadioButton radio480;

  @NonNull
  public final RadioButton radio540;

  @NonNull
  public final RadioButton radio640;

  @NonNull
  public final RadioButton radio720;

  /**
   * Declared as DisableClickListenerRadioGroup rather than RadioGroup, so callers reach that
   * subclass's members without casting.
   */
  @NonNull
  public final DisableClickListenerRadioGroup ratioGroup;

  @NonNull
  public final TextView size1080;

  @NonNull
  public final TextView size1440;

  @NonNull
  public final TextView size2160;

  @NonNull
  public final TextView size240;

  @NonNull
  public final TextView size360;

  @NonNull
  public final TextView size480;

  @NonNull
  public final TextView size540;

  @NonNull
  public final TextView size640;

  @NonNull
  public final TextView size720;

  @NonNull
  public final LinearLayout sizeGroup;

  @NonNull
  public final TextView title;

  /**
   * The twenty-two parameters are positional and many share a type, so bind must pass them in
   * exactly this order. Swapping two RadioButton or two TextView arguments would still compile and
   * quietly bind the wrong views.
   */
  private SelectResoultionDialogBinding(@NonNull ConstraintLayout root,
      @NonNull RadioButton radio1080, @NonNull RadioButton radio1440, @NonNull RadioButton radio2160,
      @NonNull RadioButton radio240, @NonNull RadioButton radio360, @NonNull RadioButton radio480,
      @NonNull RadioButton radio540, @NonNull RadioButton radio640, @NonNull RadioButton radio720,
      @NonNull DisableClickListenerRadioGroup ratioGroup, @NonNull TextView size1080,
      @NonNull TextView size1440, @NonNull TextView size2160, @NonNull TextView size240,
      @NonNull TextView size360, @NonNull TextView size480, @NonNull TextView size540,
      @NonNull TextView size640, @NonNull TextView size720, @NonNull LinearLayout sizeGroup,
      @NonNull TextView title) {
    this.root = root;
    this.radio1080 = radio1080;
    this.radio1440 = radio1440;
    this.radio2160 = radio2160;
    this.radio240 = radio240;
    this.radio360 = radio360;
    this.radio480 = radio480;
    this.radio540 = radio540;
    this.radio640 = radio640;
    this.radio720 = radio720;
    this.ratioGroup = ratioGroup;
    this.size1080 = size1080;
    this.size1440 = size1440;
    this.size2160 = size2160;
    this.size240 = size240;
    this.size360 = size360;
    this.size480 = size480;
    this.size540 = size540;
    this.size640 = size640;
    this.size720 = size720;
    this.sizeGroup = sizeGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectResoultionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectResoultionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater gets false even when attaching, so it returns the layout root rather than the
    // parent. Attaching is then done by addView, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.select_resoultion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectResoultionDialogBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's resource id at every break, so the code after the block always
    // reports the first missing view, not a later one.
    missingId: {
      id = R.id.radio_1080;
      RadioButton radio1080 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio1080 == null) {
        break missingId;
      }

      id = R.id.radio_1440;
      RadioButton radio1440 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio1440 == null) {
        break missingId;
      }

      id = R.id.radio_2160;
      RadioButton radio2160 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio2160 == null) {
        break missingId;
      }

      // Lookups follow the written order, which puts radio_2160 before radio_240. If both were
      // missing, the exception would name radio_2160, because the block exits at the first null.
      id = R.id.radio_240;
      RadioButton radio240 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio240 == null) {
        break missingId;
      }

      id = R.id.radio_360;
      RadioButton radio360 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio360 == null) {
        break missingId;
      }

      id = R.id.radio_480;
      RadioButton radio480 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio480 == null) {
        break missingId;
      }

      id = R.id.radio_540;
      RadioButton radio540 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio540 == null) {
        break missingId;
      }

      id = R.id.radio_640;
      RadioButton radio640 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio640 == null) {
        break missingId;
      }

      id = R.id.radio_720;
      RadioButton radio720 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio720 == null) {
        break missingId;
      }

      id = R.id.ratio_group;
      // A view found under ratio_group that is not a DisableClickListenerRadioGroup makes this
      // cast throw ClassCastException instead of taking the missing-view path.
      DisableClickListenerRadioGroup ratioGroup =
          (DisableClickListenerRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (ratioGroup == null) {
        break missingId;
      }

      id = R.id.size_1080;
      TextView size1080 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size1080 == null) {
        break missingId;
      }

      id = R.id.size_1440;
      TextView size1440 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size1440 == null) {
        break missingId;
      }

      id = R.id.size_2160;
      TextView size2160 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size2160 == null) {
        break missingId;
      }

      id = R.id.size_240;
      TextView size240 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size240 == null) {
        break missingId;
      }

      id = R.id.size_360;
      TextView size360 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size360 == null) {
        break missingId;
      }

      id = R.id.size_480;
      TextView size480 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size480 == null) {
        break missingId;
      }

      id = R.id.size_540;
      TextView size540 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size540 == null) {
        break missingId;
      }

      id = R.id.size_640;
      TextView size640 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size640 == null) {
        break missingId;
      }

      id = R.id.size_720;
      TextView size720 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (size720 == null) {
        break missingId;
      }

      id = R.id.size_group;
      LinearLayout sizeGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sizeGroup == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twenty-one lookups pass, so a wrong
      // root type fails here rather than earlier.
      return new SelectResoultionDialogBinding((ConstraintLayout) rootView, radio1080, radio1440,
          radio2160, radio240, radio360, radio480, radio540, radio640, radio720, ratioGroup,
          size1080, size1440, size2160, size240, size360, size480, size540, size640, size720,
          sizeGroup, title);
    }
    // The resource name of the failed id makes the NullPointerException message identify which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
