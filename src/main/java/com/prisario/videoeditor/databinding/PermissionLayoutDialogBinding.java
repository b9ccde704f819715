/*
 * Exposes five TextViews of the permission dialog layout: title, message, detail and the two
 * buttons, which are bound as TextView rather than Button. Callers inflate through either overload
 * or pass an existing tree to bind. All references are fixed at construction.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the permission_layout_dialog layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class PermissionLayoutDialogBinding implements ViewBinding {
  /**
   * Not final, but assigned only in the constructor; getRoot returns it.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNegativeButton;

  @NonNull
  public final TextView dialogPositiveButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView messageDetail;

  /**
   * All five children share the TextView type, so argument order alone decides which view lands in
   * which field; it must match bind's call.
   */
  private PermissionLayoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogMessage, @NonNull TextView dialogNegativeButton,
      @NonNull TextView dialogPositiveButton, @NonNull TextView dialogTitle,
      @NonNull TextView messageDetail) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitle = dialogTitle;
    this.messageDetail = messageDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params are not resolved against a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.permission_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated permission_layout_dialog tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static PermissionLayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical id order; the first null skips the rest and jumps to the
      // throw.
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_negative_button;
      TextView dialogNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_positive_button;
      TextView dialogPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.message_detail;
      TextView messageDetail = ViewBindings.findChildViewById(rootView, id);
      if (messageDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or ClassCastException is thrown after all five lookups.
      return new PermissionLayoutDialogBinding((LinearLayout) rootView, dialogMessage, dialogNegativeButton, dialogPositiveButton, dialogTitle, messageDetail);
    }
    // For example, with dialog_title absent, id holds dialog_title's id and message_detail is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
