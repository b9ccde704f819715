/*
 * Gives typed access to the three child views of one feedback attachment item, under a
 * ConstraintLayout root. inflate creates the tree and bind finds each child by id, throwing with
 * the id's name if any is missing, so a returned binding always has all three.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the activity_feedback_attachment_item layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ActivityFeedbackAttachmentItemBinding implements ViewBinding {
  /**
   * Assigned once, by the constructor; getRoot returns it.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemAdd;

  @NonNull
  public final ImageView itemImage;

  /**
   * Typed as plain View, so only View methods are available through it without a cast.
   */
  @NonNull
  public final View itemRemove;

  private ActivityFeedbackAttachmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemAdd, @NonNull ImageView itemImage, @NonNull View itemRemove) {
    this.rootView = rootView;
    this.itemAdd = itemAdd;
    this.itemImage = itemImage;
    this.itemRemove = itemRemove;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackAttachmentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so inflate returns the layout root itself; parent only supplies the root's
    // LayoutParams, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_feedback_attachment_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_feedback_attachment_item tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ActivityFeedbackAttachmentItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at that view's id and breaks to the throw. For example, with
    // item_image absent, item_add is found, then the break fires before item_remove is tried.
    missingId: {
      id = R.id.item_add;
      AppCompatImageView itemAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemAdd == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_remove;
      View itemRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemRemove == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout.
      return new ActivityFeedbackAttachmentItemBinding((ConstraintLayout) rootView, itemAdd, itemImage, itemRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
