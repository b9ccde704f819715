/*
 * Binds an already inflated LinearLayout tree holding five ImageButtons, a SeekBar and two
 * TextViews. bind looks them up one id at a time, stops at the first absent id and throws
 * NullPointerException with that id's resource name; otherwise it returns a binding whose fields
 * all hold found views.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class MediaControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ffwd;

  /**
   * The field name differs from its id: progress is bound to the mediacontroller_progress view.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final ImageButton rew;

  /**
   * Bound through an id constant from the androidx.media package rather than the app's own, while
   * timeCurrent uses the app's time_current id.
   */
  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeCurrent;

  /**
   * Private; bind is the only caller and passes views only after all eight lookups succeed.
   */
  private MediaControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ffwd,
      @NonNull SeekBar progress, @NonNull ImageButton next, @NonNull ImageButton pause,
      @NonNull ImageButton prev, @NonNull ImageButton rew, @NonNull TextView time,
      @NonNull TextView timeCurrent) {
    this.rootView = rootView;
    this.ffwd = ffwd;
    this.progress = progress;
    this.next = next;
    this.pause = pause;
    this.prev = prev;
    this.rew = rew;
    this.time = time;
    this.timeCurrent = timeCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ffwd;
      ImageButton ffwd = ViewBindings.findChildViewById(rootView, id);
      if (ffwd == null) {
        break missingId;
      }

      // If ffwd is present but mediacontroller_progress is not, the break here leaves id at
      // mediacontroller_progress and the remaining six lookups are skipped.
      id = R.id.mediacontroller_progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageButton prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.rew;
      ImageButton rew = ViewBindings.findChildViewById(rootView, id);
      if (rew == null) {
        break missingId;
      }

      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even though
      // every child was found.
      return new MediaControllerBinding((LinearLayout) rootView, ffwd, progress, next, pause, prev,
          rew, time, timeCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
