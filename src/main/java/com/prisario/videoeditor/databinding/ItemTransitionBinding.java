/*
 * Gives typed access to the item_transition layout views: three AppCompatImageViews and a TextView
 * under a ConstraintLayout root. inflate() builds the tree and passes its root to bind(), which
 * finds the four children by id in a fixed order and hands them to the private constructor;
 * getRoot() returns the root unchanged.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemTransitionBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageSelect;

  @NonNull
  public final AppCompatImageView imageTranIcon;

  @NonNull
  public final AppCompatImageView imageType;

  @NonNull
  public final TextView textDuration;

  private ItemTransitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageSelect, @NonNull AppCompatImageView imageTranIcon,
      @NonNull AppCompatImageView imageType, @NonNull TextView textDuration) {
    this.rootView = rootView;
    this.imageSelect = imageSelect;
    this.imageTranIcon = imageTranIcon;
    this.imageType = imageType;
    this.textDuration = textDuration;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout's own ConstraintLayout for bind() to cast; parent
    // supplies layout params only. The view is attached below by hand, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_transition tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemTransitionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so the code
    // after the block can read it when a break jumps there.
    int id;
    missingId: {
      id = R.id.image_select;
      AppCompatImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.image_tran_icon;
      AppCompatImageView imageTranIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTranIcon == null) {
        break missingId;
      }

      id = R.id.image_type;
      AppCompatImageView imageType = ViewBindings.findChildViewById(rootView, id);
      if (imageType == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      // Reached only if all four lookups found a view; the cast of rootView throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemTransitionBinding((ConstraintLayout) rootView, imageSelect, imageTranIcon, imageType, textDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
