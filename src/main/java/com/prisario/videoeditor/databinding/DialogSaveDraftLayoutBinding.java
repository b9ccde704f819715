/*
 * Gives typed access to the dialog_save_draft_layout tree. Either inflate overload builds it and
 * calls bind, which finds the cancel, message and ok TextViews in that order, casts the root to
 * ConstraintLayout and stores all four views for callers to use.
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

public final class DialogSaveDraftLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView ok;

  private DialogSaveDraftLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView message, @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.message = message;
    this.ok = ok;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveDraftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveDraftLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so bind sees the root itself; the manual addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_save_draft_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_save_draft_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogSaveDraftLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order cancel, message, ok, and the first null is reported. If both
      // message and ok are absent, id still holds message's id at the break, so only message is
      // named.
      id = R.id.cancel;
      // A view with this id that is not a TextView throws ClassCastException on assignment rather
      // than being reported as missing.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root is cast only after all three children exist; a root of another type throws
      // ClassCastException.
      return new DialogSaveDraftLayoutBinding((ConstraintLayout) rootView, cancel, message, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
