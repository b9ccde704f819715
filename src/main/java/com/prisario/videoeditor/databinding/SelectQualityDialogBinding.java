/*
 * Gives typed, direct access to the views of the select_quality_dialog layout: a radio group,
 * high, medium and low radio buttons, matching size labels, a size container and a title. Both
 * inflate overloads build the tree from R.layout.select_quality_dialog and hand its root to bind.
 * bind finds every required child by id before the private constructor stores them, and it can
 * also be called on a tree inflated elsewhere. Each field is final and set once, so a binding
 * stays tied to the one tree it was built from.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class SelectQualityDialogBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while the child views are public final
   * fields that callers read directly.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RadioGroup qualityGroup;

  @NonNull
  public final RadioButton radioHigh;

  @NonNull
  public final RadioButton radioLow;

  @NonNull
  public final RadioButton radioMedium;

  @NonNull
  public final LinearLayout sizeGroup;

  @NonNull
  public final TextView sizeHigh;

  @NonNull
  public final TextView sizeLow;

  @NonNull
  public final TextView sizeMedium;

  @NonNull
  public final TextView title;

  private SelectQualityDialogBinding(@NonNull ConstraintLayout root,
      @NonNull RadioGroup qualityGroup, @NonNull RadioButton radioHigh,
      @NonNull RadioButton radioLow, @NonNull RadioButton radioMedium,
      @NonNull LinearLayout sizeGroup, @NonNull TextView sizeHigh, @NonNull TextView sizeLow,
      @NonNull TextView sizeMedium, @NonNull TextView title) {
    this.root = root;
    this.qualityGroup = qualityGroup;
    this.radioHigh = radioHigh;
    this.radioLow = radioLow;
    this.radioMedium = radioMedium;
    this.sizeGroup = sizeGroup;
    this.sizeHigh = sizeHigh;
    this.sizeLow = sizeLow;
    this.sizeMedium = sizeMedium;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the root is inflated without parent layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static SelectQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectQualityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so LayoutInflater returns the layout's own root rather than the
    // parent, while the parent still supplies layout params. When attachToParent is true, parent
    // must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.select_quality_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectQualityDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the first missing view. For
    // example, if radio_low were absent, quality_group and radio_high pass and id still holds
    // R.id.radio_low when the block exits.
    missingId: {
      id = R.id.quality_group;
      RadioGroup qualityGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (qualityGroup == null) {
        break missingId;
      }

      id = R.id.radio_high;
      RadioButton radioHigh = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioHigh == null) {
        break missingId;
      }

      id = R.id.radio_low;
      RadioButton radioLow = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioLow == null) {
        break missingId;
      }

      id = R.id.radio_medium;
      RadioButton radioMedium = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioMedium == null) {
        break missingId;
      }

      id = R.id.size_group;
      LinearLayout sizeGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sizeGroup == null) {
        break missingId;
      }

      id = R.id.size_high;
      TextView sizeHigh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeHigh == null) {
        break missingId;
      }

      id = R.id.size_low;
      TextView sizeLow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeLow == null) {
        break missingId;
      }

      id = R.id.size_medium;
      TextView sizeMedium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeMedium == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SelectQualityDialogBinding((ConstraintLayout) rootView, qualityGroup, radioHigh,
          radioLow, radioMedium, sizeGroup, sizeHigh, sizeLow, sizeMedium, title);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
