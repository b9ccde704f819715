/*
 * Wraps item_child_edit, a ConstraintLayout root with four looked-up children: two image views, a
 * FrameLayout and a duration TextView. bind resolves them in declaration order inside a labelled
 * block and builds the binding only when all four exist. The first absent id stops the search, and
 * the code after the block turns that id into its resource name for a NullPointerException.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemChildEditBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final AppCompatImageView imageType;

  /**
   * Typed as FrameLayout, so the view under rl_media_select must be a FrameLayout or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rlMediaSelect;

  @NonNull
  public final TextView textDuration;

  private ItemChildEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageSelect,
      @NonNull AppCompatImageView imageType, @NonNull FrameLayout rlMediaSelect,
      @NonNull TextView textDuration) {
    this.rootView = rootView;
    this.imageSelect = imageSelect;
    this.imageType = imageType;
    this.rlMediaSelect = rlMediaSelect;
    this.textDuration = textDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only so the inflater can produce fitting layout params; addView attaches the
    // root when asked to.
    View root = inflater.inflate(R.layout.item_child_edit, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_child_edit tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemChildEditBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the error path, with id set to
    // whichever lookup just failed.
    missingId: {
      id = R.id.image_select;
      ImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.image_type;
      AppCompatImageView imageType = ViewBindings.findChildViewById(rootView, id);
      if (imageType == null) {
        break missingId;
      }

      id = R.id.rl_media_select;
      FrameLayout rlMediaSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaSelect == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      // Reached only when image_select, image_type, rl_media_select and text_duration were all
      // found.
      return new ItemChildEditBinding((ConstraintLayout) rootView, imageSelect, imageType, rlMediaSelect, textDuration);
    }
    // Example: if image_select exists but image_type does not, the second check breaks out and the
    // message names image_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
