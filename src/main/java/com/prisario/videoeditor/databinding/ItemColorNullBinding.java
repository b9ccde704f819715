/*
 * Inflates item_color_null and binds its FrameLayout root together with its one child, iv_select.
 * bind either returns a binding holding both or throws NullPointerException naming iv_select.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemColorNullBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  private ItemColorNullBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorNullBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorNullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is forced off here so the returned view is the layout root that bind expects;
    // attaching follows only on request.
    View root = inflater.inflate(R.layout.item_color_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_color_null tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemColorNullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_select;
      // null means no view with iv_select exists below the root, which sends control past the
      // return to the exception.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      return new ItemColorNullBinding((FrameLayout) rootView, ivSelect);
    }
    // Resolves R.id.iv_select to its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
