/*
 * Gives typed access to the dialog_share_layout tree. The inflate overloads build it and call
 * bind, which finds the single required share_cv RecyclerView, casts the root to LinearLayout and
 * stores both, so callers set the list's adapter and layout through shareCv.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class DialogShareLayoutBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  /**
   * Filled from the id share_cv; its adapter and layout manager are not set here and are left to
   * the caller.
   */
  @NonNull
  public final RecyclerView shareCv;

  private DialogShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView shareCv) {
    this.rootView = rootView;
    this.shareCv = shareCv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so bind receives the root; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.dialog_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_share_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the looked-up id, so a break leaves it naming share_cv for the exception message.
      id = R.id.share_cv;
      RecyclerView shareCv = ViewBindings.findChildViewById(rootView, id);
      if (shareCv == null) {
        break missingId;
      }

      // The cast follows the child check; a root of another type throws ClassCastException.
      return new DialogShareLayoutBinding((LinearLayout) rootView, shareCv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
