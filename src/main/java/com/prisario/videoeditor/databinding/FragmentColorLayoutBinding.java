/*
 * Wraps the fragment_color_layout layout, whose root must be a RelativeLayout, with typed fields
 * for a ColorPickerView and a CircleRelativeLayout. The inflate overloads inflate the layout
 * detached, attach it only when asked, and pass the root to bind. bind looks up both children by
 * id in order and returns a complete binding, or it throws naming the first id it could not find.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.CircleRelativeLayout;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;

import photo.to.video.music.slideshow.R;

public final class FragmentColorLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the root view to that type, so the
   * layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ColorPickerView colorPickView;

  @NonNull
  public final CircleRelativeLayout rlColor;

  private FragmentColorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorPickerView colorPickView, @NonNull CircleRelativeLayout rlColor) {
    this.rootView = rootView;
    this.colorPickView = colorPickView;
    this.rlColor = rlColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a detached root whose layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies LayoutParams, and the addView
    // below is the single place the tree gets attached.
    View root = inflater.inflate(R.layout.fragment_color_layout, parent, false);
    // A true value needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // color_pick_view is tried first, so when both children are missing the exception names it
      // rather than rl_color.
      id = R.id.color_pick_view;
      ColorPickerView colorPickView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickView == null) {
        break missingId;
      }

      id = R.id.rl_color;
      CircleRelativeLayout rlColor = ViewBindings.findChildViewById(rootView, id);
      if (rlColor == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentColorLayoutBinding((RelativeLayout) rootView, colorPickView, rlColor);
    }
    // Turns the numeric id into its resource name, so the message ends with a readable name such
    // as id/rl_color.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
