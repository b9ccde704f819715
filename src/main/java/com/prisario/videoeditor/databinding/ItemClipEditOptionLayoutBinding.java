/*
 * Inflates item_clip_edit_option_layout and binds its LinearLayout root with an icon view and a
 * label view. bind looks up clip_edit_option_icon, then clip_edit_text, and throws
 * NullPointerException naming the first one that is absent.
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

public final class ItemClipEditOptionLayoutBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final AppCompatImageView clipEditOptionIcon;

  @NonNull
  public final TextView clipEditText;

  private ItemClipEditOptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView clipEditOptionIcon, @NonNull TextView clipEditText) {
    this.rootView = rootView;
    this.clipEditOptionIcon = clipEditOptionIcon;
    this.clipEditText = clipEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClipEditOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClipEditOptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so the inflater returns the new root rather than the parent; the attach flag
    // is honoured by hand on the next lines.
    View root = inflater.inflate(R.layout.item_clip_edit_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_clip_edit_option_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemClipEditOptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clip_edit_option_icon;
      // A view of another class under this id fails this assignment with ClassCastException.
      AppCompatImageView clipEditOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (clipEditOptionIcon == null) {
        break missingId;
      }

      id = R.id.clip_edit_text;
      TextView clipEditText = ViewBindings.findChildViewById(rootView, id);
      if (clipEditText == null) {
        break missingId;
      }

      // Both children are resolved at this point; casting the root to LinearLayout throws
      // ClassCastException for any other root type.
      return new ItemClipEditOptionLayoutBinding((LinearLayout) rootView, clipEditOptionIcon, clipEditText);
    }
    // Example: a layout lacking clip_edit_text arrives here with id equal to R.id.clip_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
