/*
 * Binds one vm_item_adjust_filter item: a ConstraintLayout with a thumbnail image, a view under
 * tv_adjust_exist and a name label. Only the three-argument inflate exists, so each caller
 * supplies a parent or null and says whether to attach. bind looks up the three ids in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class VmItemAdjustFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView thumbnail;

  /**
   * Typed as plain View although its id starts with tv_, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View existIndicator;

  @NonNull
  public final TextView nameText;

  private VmItemAdjustFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView thumbnail, @NonNull View existIndicator,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.existIndicator = existIndicator;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmItemAdjustFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than the parent because attach is false here; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.vm_item_adjust_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VmItemAdjustFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // rootView is set by the constructor.
    missingId: {
      id = R.id.iv_adjust_thumb;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_adjust_exist;
      View existIndicator = ViewBindings.findChildViewById(rootView, id);
      if (existIndicator == null) {
        break missingId;
      }

      id = R.id.tv_adjust_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new VmItemAdjustFilterBinding((ConstraintLayout) rootView, thumbnail, existIndicator,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
