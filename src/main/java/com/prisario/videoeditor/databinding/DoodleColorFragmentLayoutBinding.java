/*
 * Gives typed access to the doodle_color_fragment_layout tree. The inflate overloads build it and
 * call bind, which looks up seven required children, from color_pick_view through up_size, casts
 * the root to ConstraintLayout and passes everything to the private constructor. All fields are
 * final, so a binding always refers to the one tree it was built from, and callers reach the color
 * picker, size picker, step buttons and progress label through it.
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

import com.prisario.videoeditor.view.CircleRelativeLayout;
import com.prisario.videoeditor.view.seekbar.ColorPickerView;
import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

public final class DoodleColorFragmentLayoutBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Filled from color_pick_view, the first lookup, so it is the id named when the tree has none of
   * the children.
   */
  @NonNull public final ColorPickerView colorPickView;

  @NonNull public final AppCompatImageView downSize;

  @NonNull public final ConstraintLayout layoutSize;

  /**
   * Filled from the id rl_color.
   */
  @NonNull public final CircleRelativeLayout rlColor;

  @NonNull public final SizePickerView sizePicker;

  /**
   * Filled from the id tv_seek_progerss, spelled differently from the field name.
   */
  @NonNull public final TextView tvSeekProgress;

  /**
   * Filled from up_size, the last lookup; downSize comes from down_size.
   */
  @NonNull public final AppCompatImageView upSize;

  private DoodleColorFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorPickerView colorPickView, @NonNull AppCompatImageView downSize,
      @NonNull ConstraintLayout layoutSize, @NonNull CircleRelativeLayout rlColor,
      @NonNull SizePickerView sizePicker, @NonNull TextView tvSeekProgress,
      @NonNull AppCompatImageView upSize) {
    this.rootView = rootView;
    this.colorPickView = colorPickView;
    this.downSize = downSize;
    this.layoutSize = layoutSize;
    this.rlColor = rlColor;
    this.sizePicker = sizePicker;
    this.tvSeekProgress = tvSeekProgress;
    this.upSize = upSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoodleColorFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodleColorFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root; parent only lets it
    // build layout params, and the addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.doodle_color_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoodleColorFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // The order matters for the message: if both size_picker and up_size are absent, the fifth
      // lookup breaks first, so only size_picker is named.
      id = R.id.color_pick_view;
      // The lookup is generic; a view with this id of another class throws ClassCastException on
      // assignment instead of being reported as missing.
      ColorPickerView colorPickView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickView == null) {
        break missingId;
      }

      id = R.id.down_size;
      AppCompatImageView downSize = ViewBindings.findChildViewById(rootView, id);
      if (downSize == null) {
        break missingId;
      }

      id = R.id.layout_size;
      // Also a ConstraintLayout, but looked up as a child under the root; it is not the root
      // itself.
      ConstraintLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.rl_color;
      CircleRelativeLayout rlColor = ViewBindings.findChildViewById(rootView, id);
      if (rlColor == null) {
        break missingId;
      }

      id = R.id.size_picker;
      SizePickerView sizePicker = ViewBindings.findChildViewById(rootView, id);
      if (sizePicker == null) {
        break missingId;
      }

      id = R.id.tv_seek_progerss;
      TextView tvSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekProgress == null) {
        break missingId;
      }

      id = R.id.up_size;
      AppCompatImageView upSize = ViewBindings.findChildViewById(rootView, id);
      if (upSize == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException if it
      // is not a ConstraintLayout.
      return new DoodleColorFragmentLayoutBinding((ConstraintLayout) rootView, colorPickView,
          downSize, layoutSize, rlColor, sizePicker, tvSeekProgress, upSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
