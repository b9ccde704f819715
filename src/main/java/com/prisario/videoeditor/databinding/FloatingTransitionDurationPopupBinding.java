/*
 * Wraps the floating_transition_duration_popup layout, whose root must be a FrameLayout, with
 * typed fields for a duration text view and a RangeDurationSeekBar. The inflate overloads inflate
 * the layout detached, attach it only when asked, and pass the root to bind. bind looks up both
 * children by id in order and returns a full binding, or it throws naming the first missing one.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.seekbar.RangeDurationSeekBar;

import photo.to.video.music.slideshow.R;

public final class FloatingTransitionDurationPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; the cast in bind makes that type a requirement on the
   * layout's root element.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final RangeDurationSeekBar sbZoom;

  private FloatingTransitionDurationPopupBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView duration, @NonNull RangeDurationSeekBar sbZoom) {
    this.rootView = rootView;
    this.duration = duration;
    this.sbZoom = sbZoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingTransitionDurationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a detached root whose layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingTransitionDurationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a supplied parent only shapes LayoutParams, and attaching
    // happens solely through addView.
    View root = inflater.inflate(R.layout.floating_transition_duration_popup, parent, false);
    // When true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingTransitionDurationPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // duration is checked before sb_zoom, so if both are missing the exception names duration.
      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.sb_zoom;
      RangeDurationSeekBar sbZoom = ViewBindings.findChildViewById(rootView, id);
      if (sbZoom == null) {
        break missingId;
      }

      // Runs only when both lookups returned non-null; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new FloatingTransitionDurationPopupBinding((FrameLayout) rootView, duration, sbZoom);
    }
    // Maps the failing id to its resource name, so a missing seek bar is reported with a name
    // ending in id/sb_zoom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
