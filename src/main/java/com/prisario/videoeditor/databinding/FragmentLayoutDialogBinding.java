/*
 * Collects the views of a dialog layout in one typed holder. The views are four icons, three
 * labels, four plain container views and four text views under a ConstraintLayout root. inflate
 * creates the views from the layout resource and passes the root to bind. bind searches for
 * fifteen ids one after another and stops at the first that yields null, reporting that id by
 * name. Only when every child is present does it call the private constructor, so each field of a
 * returned instance is non-null.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class FragmentLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView icon3Span;

  @NonNull
  public final AppCompatImageView icon4Span;

  @NonNull
  public final AppCompatImageView iconCenterCrop;

  @NonNull
  public final AppCompatImageView iconCenterInside;

  @NonNull
  public final TextView labelSpan;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView labelViewAs;

  /**
   * These four layout fields are typed as plain View, so whatever view class the layout places
   * under those ids is accepted. Code that needs more than View behaviour must cast.
   */
  @NonNull
  public final View layout3Span;

  @NonNull
  public final View layout4Span;

  @NonNull
  public final View layoutCenterCrop;

  @NonNull
  public final View layoutCenterInside;

  /**
   * These four are typed AppCompatTextView. findChildViewById's result is cast to the assigned
   * type, so a plain TextView under one of these ids would make bind throw a ClassCastException
   * rather than the missing-id exception.
   */
  @NonNull
  public final AppCompatTextView text3Span;

  @NonNull
  public final AppCompatTextView text4Span;

  @NonNull
  public final AppCompatTextView textCenterCrop;

  @NonNull
  public final AppCompatTextView textCenterInside;

  /**
   * Receives the root plus fifteen children, all already checked non-null by bind, which is the
   * only caller.
   */
  private FragmentLayoutDialogBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView icon3Span, @NonNull AppCompatImageView icon4Span,
      @NonNull AppCompatImageView iconCenterCrop, @NonNull AppCompatImageView iconCenterInside,
      @NonNull TextView labelSpan, @NonNull TextView labelView, @NonNull TextView labelViewAs,
      @NonNull View layout3Span, @NonNull View layout4Span, @NonNull View layoutCenterCrop,
      @NonNull View layoutCenterInside, @NonNull AppCompatTextView text3Span,
      @NonNull AppCompatTextView text4Span, @NonNull AppCompatTextView textCenterCrop,
      @NonNull AppCompatTextView textCenterInside) {
    this.root = root;
    this.icon3Span = icon3Span;
    this.icon4Span = icon4Span;
    this.iconCenterCrop = iconCenterCrop;
    this.iconCenterInside = iconCenterInside;
    this.labelSpan = labelSpan;
    this.labelView = labelView;
    this.labelViewAs = labelViewAs;
    this.layout3Span = layout3Span;
    this.layout4Span = layout4Span;
    this.layoutCenterCrop = layoutCenterCrop;
    this.layoutCenterInside = layoutCenterInside;
    this.text3Span = text3Span;
    this.text4Span = text4Span;
    this.textCenterCrop = textCenterCrop;
    this.textCenterInside = textCenterInside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The sole inflate entry here makes the caller choose parent and attach flag. A true attach flag
   * requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each of the fifteen lookups overwrites id before searching, so the first null breaks out
    // with that id still set. For example, if both label_view and text_4span are absent, only
    // label_view is reported, because it is checked earlier.
    missingId: {
      id = R.id.icon_3span;
      AppCompatImageView icon3Span = ViewBindings.findChildViewById(rootView, id);
      if (icon3Span == null) {
        break missingId;
      }

      id = R.id.icon_4span;
      AppCompatImageView icon4Span = ViewBindings.findChildViewById(rootView, id);
      if (icon4Span == null) {
        break missingId;
      }

      id = R.id.icon_center_crop;
      AppCompatImageView iconCenterCrop = ViewBindings.findChildViewById(rootView, id);
      if (iconCenterCrop == null) {
        break missingId;
      }

      id = R.id.icon_center_inside;
      AppCompatImageView iconCenterInside = ViewBindings.findChildViewById(rootView, id);
      if (iconCenterInside == null) {
        break missingId;
      }

      id = R.id.label_span;
      TextView labelSpan = ViewBindings.findChildViewById(rootView, id);
      if (labelSpan == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.label_view_as;
      TextView labelViewAs = ViewBindings.findChildViewById(rootView, id);
      if (labelViewAs == null) {
        break missingId;
      }

      id = R.id.layout_3span;
      View layout3Span = ViewBindings.findChildViewById(rootView, id);
      if (layout3Span == null) {
        break missingId;
      }

      id = R.id.layout_4span;
      View layout4Span = ViewBindings.findChildViewById(rootView, id);
      if (layout4Span == null) {
        break missingId;
      }

      id = R.id.layout_center_crop;
      View layoutCenterCrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterCrop == null) {
        break missingId;
      }

      id = R.id.layout_center_inside;
      View layoutCenterInside = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterInside == null) {
        break missingId;
      }

      id = R.id.text_3span;
      AppCompatTextView text3Span = ViewBindings.findChildViewById(rootView, id);
      if (text3Span == null) {
        break missingId;
      }

      id = R.id.text_4span;
      AppCompatTextView text4Span = ViewBindings.findChildViewById(rootView, id);
      if (text4Span == null) {
        break missingId;
      }

      id = R.id.text_center_crop;
      AppCompatTextView textCenterCrop = ViewBindings.findChildViewById(rootView, id);
      if (textCenterCrop == null) {
        break missingId;
      }

      id = R.id.text_center_inside;
      AppCompatTextView textCenterInside = ViewBindings.findChildViewById(rootView, id);
      if (textCenterInside == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all fifteen children were found. A wrong root
      // type therefore surfaces as a ClassCastException, not as the missing-id error.
      return new FragmentLayoutDialogBinding((ConstraintLayout) rootView, icon3Span, icon4Span,
          iconCenterCrop, iconCenterInside, labelSpan, labelView, labelViewAs, layout3Span,
          layout4Span, layoutCenterCrop, layoutCenterInside, text3Span, text4Span, textCenterCrop,
          textCenterInside);
    }
    // Reached only through a break, never after the successful return above. getResourceName
    // converts the failed integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
