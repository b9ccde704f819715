/*
 * Gives typed access to the dialog_feedback_completed tree. The inflate overloads build it and
 * pass the root to bind, which finds the single required child dialog_button_ok, casts the root to
 * TranslucentBarLinearLayout and stores both through the private constructor. getRoot returns that
 * root typed as TranslucentBarLinearLayout.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lb.library.translucent.TranslucentBarLinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class DialogFeedbackCompletedBinding implements ViewBinding {

  @NonNull private TranslucentBarLinearLayout rootView;

  /**
   * Held as a plain View, so only View methods such as click listeners are usable without a cast.
   */
  @NonNull
  public final View dialogButtonOk;

  private DialogFeedbackCompletedBinding(@NonNull TranslucentBarLinearLayout rootView,
      @NonNull View dialogButtonOk) {
    this.rootView = rootView;
    this.dialogButtonOk = dialogButtonOk;
  }

  @Override
  @NonNull
  public TranslucentBarLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so bind receives the root and not the parent; the
    // manual addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feedback_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_feedback_completed tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogFeedbackCompletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the looked-up id, so a break leaves it naming the missing view for the message
      // below.
      id = R.id.dialog_button_ok;
      View dialogButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonOk == null) {
        break missingId;
      }

      // The cast comes after the child check; a root of another type throws ClassCastException.
      return new DialogFeedbackCompletedBinding((TranslucentBarLinearLayout) rootView, dialogButtonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
