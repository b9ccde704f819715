/*
 * Gives typed access to the dialog_show_message_layout tree. The inflate overloads build it and
 * call bind, which finds the message, ok and title TextViews in that order, casts the root to
 * RelativeLayout and stores the four views for callers to fill in and wire up.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class DialogShowMessageLayoutBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private DialogShowMessageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView message, @NonNull TextView ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand so bind gets the root rather than the parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_show_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_show_message_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogShowMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run message, ok, title, so when ok and title are both absent the break happens
      // with id at ok and only ok is named.
      id = R.id.message;
      // A view with this id that is not a TextView throws ClassCastException here instead of
      // breaking out.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after all three children are found; a non-RelativeLayout root throws
      // ClassCastException.
      return new DialogShowMessageLayoutBinding((RelativeLayout) rootView, message, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
