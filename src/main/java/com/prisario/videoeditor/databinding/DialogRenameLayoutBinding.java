/*
 * Gives typed access to the dialog_rename_layout tree. The inflate overloads build it and call
 * bind, which finds the cancel, edit_name and ok children in that order, casts the root to
 * ConstraintLayout and stores them through the private constructor for callers to read.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class DialogRenameLayoutBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The editable field of the dialog; its contents are read and written through this reference.
   */
  @NonNull
  public final EditText editName;

  @NonNull
  public final TextView ok;

  private DialogRenameLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull EditText editName, @NonNull TextView ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editName = editName;
    this.ok = ok;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left out of the inflater so bind receives the root rather than the parent; a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_rename_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_rename_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogRenameLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the failed id in place for the exception
      // message.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_name;
      // The lookup is generic, so a view with this id that is not an EditText throws
      // ClassCastException on assignment instead of breaking out.
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root is cast only once all three children are found; a non-ConstraintLayout root
      // throws ClassCastException.
      return new DialogRenameLayoutBinding((ConstraintLayout) rootView, cancel, editName, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
