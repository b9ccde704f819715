/*
 * Binds the layout_single_button_fragment layout: a FrameLayout root with a TextView label and a
 * LinearLayout. Both inflate overloads inflate the layout and pass its root to bind, which looks
 * up the two children by id and either builds the binding or throws NullPointerException naming
 * the first id not found.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class LayoutSingleButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonLabel;

  @NonNull
  public final LinearLayout singleButton;

  private LayoutSingleButtonFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonLabel, @NonNull LinearLayout singleButton) {
    this.rootView = rootView;
    this.buttonLabel = buttonLabel;
    this.singleButton = singleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleButtonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleButtonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so attaching is decided only by the flag below,
    // and that branch then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_single_button_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleButtonFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If button_label is found but single_button is not, the break leaves id equal to
    // R.id.single_button, so the message names that view.
    missingId: {
      id = R.id.button_label;
      TextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabel == null) {
        break missingId;
      }

      id = R.id.single_button;
      LinearLayout singleButton = ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }

      // The cast runs only after both lookups pass, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new LayoutSingleButtonFragmentBinding((FrameLayout) rootView, buttonLabel,
          singleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
