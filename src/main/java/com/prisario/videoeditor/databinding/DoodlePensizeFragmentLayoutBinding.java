/*
 * Gives typed access to the doodle_pensize_fragment_layout tree. The inflate overloads build it
 * and call bind, which finds four required children in the order down_size, size_picker,
 * tv_seek_progerss and up_size, casts the root to ConstraintLayout and stores them in final
 * fields. Callers use the two step buttons, the size picker and the progress label through those
 * fields.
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

import com.prisario.videoeditor.view.seekbar.SizePickerView;

import photo.to.video.music.slideshow.R;

public final class DoodlePensizeFragmentLayoutBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Filled from down_size; upSize comes from up_size in the same way.
   */
  @NonNull public final AppCompatImageView downSize;

  @NonNull public final SizePickerView sizePicker;

  /**
   * Filled from the id tv_seek_progerss, whose spelling differs from the field name.
   */
  @NonNull public final TextView tvSeekProgress;

  @NonNull public final AppCompatImageView upSize;

  private DoodlePensizeFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView downSize, @NonNull SizePickerView sizePicker,
      @NonNull TextView tvSeekProgress, @NonNull AppCompatImageView upSize) {
    this.rootView = rootView;
    this.downSize = downSize;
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
  public static DoodlePensizeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodlePensizeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflater so bind sees the root rather than the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.doodle_pensize_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoodlePensizeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run down_size, size_picker, tv_seek_progerss, up_size; if only the last two are
      // absent, the break happens at tv_seek_progerss and that id alone is reported.
      id = R.id.down_size;
      AppCompatImageView downSize = ViewBindings.findChildViewById(rootView, id);
      if (downSize == null) {
        break missingId;
      }

      id = R.id.size_picker;
      // A view with this id that is not a SizePickerView throws ClassCastException on assignment
      // rather than breaking out.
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

      // The root is cast only after all four children are found; a non-ConstraintLayout root
      // throws ClassCastException.
      return new DoodlePensizeFragmentLayoutBinding((ConstraintLayout) rootView, downSize, sizePicker,
          tvSeekProgress, upSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
