/*
 * Wraps item_fragment_edit_layout, a LinearLayout root holding an icon, edit_img, and a label,
 * edit_text. bind looks both up in that order and either returns the binding or throws
 * NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemFragmentEditLayoutBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final AppCompatImageView editImg;

  @NonNull
  public final TextView editText;

  private ItemFragmentEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView editImg, @NonNull TextView editText) {
    this.rootView = rootView;
    this.editImg = editImg;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentEditLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent only shapes the root's layout params; attachToRoot is false, so the root
    // itself is returned.
    View root = inflater.inflate(R.layout.item_fragment_edit_layout, parent, false);
    if (attachToParent) {
      // Runs only on request; a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_fragment_edit_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemFragmentEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_img;
      // An id bound to a view that is not an AppCompatImageView throws ClassCastException on this
      // assignment.
      AppCompatImageView editImg = ViewBindings.findChildViewById(rootView, id);
      if (editImg == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new ItemFragmentEditLayoutBinding((LinearLayout) rootView, editImg, editText);
    }
    // Example: if edit_img is present but edit_text is not, id holds R.id.edit_text and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
