/*
 * Wraps the filter_set_item layout, whose root must be a FrameLayout, with typed fields for a name
 * label, a thumbnail image and a frame image. The inflate overloads inflate the layout detached,
 * attach it to the parent only on request, and pass the root to bind. bind looks up the three
 * children by id in a fixed order and returns a complete binding, or it throws on the first absent
 * view.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class FilterSetItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind casts the root view to that type, so the layout's
   * root element has to be one.
   */
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public final TextView filterSetName;

  @NonNull
  public final ImageView filterSetThumb;

  @NonNull
  public final ImageView frame;

  private FilterSetItemBinding(@NonNull FrameLayout rootView, @NonNull TextView filterSetName,
      @NonNull ImageView filterSetThumb, @NonNull ImageView frame) {
    this.rootView = rootView;
    this.filterSetName = filterSetName;
    this.filterSetThumb = filterSetThumb;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and false, so the returned root is detached and its layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the parent, when present, only supplies LayoutParams, and
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.filter_set_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated filter_set_item tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static FilterSetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id being tried, so a failed lookup leaves it set for the error
      // message; for example, a missing frame is reported only if name and thumb were both found.
      id = R.id.filter_set_name;
      TextView filterSetName = ViewBindings.findChildViewById(rootView, id);
      if (filterSetName == null) {
        break missingId;
      }

      id = R.id.filter_set_thumb;
      ImageView filterSetThumb = ViewBindings.findChildViewById(rootView, id);
      if (filterSetThumb == null) {
        break missingId;
      }

      id = R.id.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Reached only when all three views were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FilterSetItemBinding((FrameLayout) rootView, filterSetName, filterSetThumb, frame);
    }
    // Resolves the numeric id to its resource name, so the message reads with a name such as
    // id/filter_set_thumb instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
