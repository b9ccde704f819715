/*
 * Gives typed access to the views of the dialog_copyright_info_layout tree. Either inflate
 * overload builds the tree and passes its root to bind, which finds the four required children by
 * id, casts the root to ConstraintLayout and stores all five views through the private
 * constructor. Callers show getRoot and reach the children through the public fields instead of
 * repeated lookups.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class DialogCopyrightInfoLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View methods such as click listeners are usable without a cast.
   */
  @NonNull
  public final View cancel;

  @NonNull
  public final View copy;

  @NonNull
  public final TextView tvCopyrightContent;

  /**
   * Filled from the id tv_copyritht_title, whose spelling the field name follows.
   */
  @NonNull
  public final TextView tvCopyrithtTitle;

  private DialogCopyrightInfoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View cancel,
      @NonNull View copy, @NonNull TextView tvCopyrightContent,
      @NonNull TextView tvCopyrithtTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.copy = copy;
    this.tvCopyrightContent = tvCopyrightContent;
    this.tvCopyrithtTitle = tvCopyrithtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyrightInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root stands alone until the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyrightInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach. Parent only lets it build the root's layout params,
    // and attaching is done by hand below, so bind gets the inflated root rather than the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.dialog_copyright_info_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_copyright_info_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogCopyrightInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break leaves the block it still holds the
      // id that was not found.
      id = R.id.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.copy;
      View copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.tv_copyright_content;
      TextView tvCopyrightContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyrightContent == null) {
        break missingId;
      }

      id = R.id.tv_copyritht_title;
      TextView tvCopyrithtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyrithtTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root of another type throws
      // ClassCastException here.
      return new DialogCopyrightInfoLayoutBinding((ConstraintLayout) rootView, cancel, copy, tvCopyrightContent, tvCopyrithtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
