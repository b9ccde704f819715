/*
 * Binds the dialog_common_layout tree: a ConstraintLayout root with a divider View and three
 * TextViews for the message and two answers. Both inflate overloads pass the inflated tree to
 * bind, which resolves the four children in order. bind returns a binding only when all four are
 * found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class DialogCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commonDialogButtonLine;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView yes;

  private DialogCommonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonDialogButtonLine, @NonNull TextView no, @NonNull TextView tvMessage,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.commonDialogButtonLine = commonDialogButtonLine;
    this.no = no;
    this.tvMessage = tvMessage;
    this.yes = yes;
  }

  @NonNull
  public static DialogCommonLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the exception after the labeled block reports the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.common_dialog_button_line;
      // The field is a plain View, so this lookup needs no cast and only fails when the id is
      // absent.
      View commonDialogButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogButtonLine == null) {
        break missingId;
      }

      id = R.id.no;
      // With both no and yes missing, the error names no, because it is searched before tv_message
      // and yes.
      TextView no = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; the root cast requires a
      // ConstraintLayout root.
      return new DialogCommonLayoutBinding((ConstraintLayout) rootView, commonDialogButtonLine, no,
          tvMessage, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only drives layout params during inflation; the root joins it through addView
    // below and only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_layout, parent, false);
    if (attachToParent) {
      // rootView is set by the constructor.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
