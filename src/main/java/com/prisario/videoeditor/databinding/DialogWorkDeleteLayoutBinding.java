/*
 * Gives typed access to the dialog_work_delete_layout tree. The inflate overloads build it and
 * call bind, which finds the no, title_delete and yes TextViews in that order, casts the root to
 * ConstraintLayout and stores all four views for callers to label and wire up.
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

public final class DialogWorkDeleteLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView titleDelete;

  @NonNull
  public final TextView yes;

  private DialogWorkDeleteLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView no,
      @NonNull TextView titleDelete, @NonNull TextView yes) {
    this.rootView = rootView;
    this.no = no;
    this.titleDelete = titleDelete;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so bind gets the root rather than the parent; addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_work_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_work_delete_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogWorkDeleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run no, title_delete, yes. If title_delete and yes are both absent, the break
      // occurs with id at title_delete, and that is the only id the message names.
      id = R.id.no;
      // The lookup is generic, so a non-TextView with this id throws ClassCastException on
      // assignment rather than breaking out.
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title_delete;
      TextView titleDelete = ViewBindings.findChildViewById(rootView, id);
      if (titleDelete == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root is cast once all three children are found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new DialogWorkDeleteLayoutBinding((ConstraintLayout) rootView, no, titleDelete, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
