/*
 * Binds popup_set_time, a ConstraintLayout root with eleven bound children: six EditText fields
 * (etStartMin, etStartSec, etStartMs and their end counterparts), two Group views, and three views
 * typed only as View. bind resolves the children in a fixed order and builds the binding only if
 * all are present, so callers can read every field without null checks. Both inflate overloads
 * inflate detached, optionally add the root to parent, and then call bind.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class PopupSetTimeBinding implements ViewBinding {
  /**
   * Private and returned unchanged by getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final Group endTimeGroup;

  @NonNull
  public final EditText etEndMin;

  @NonNull
  public final EditText etEndMs;

  @NonNull
  public final EditText etEndSec;

  @NonNull
  public final EditText etStartMin;

  @NonNull
  public final EditText etStartMs;

  @NonNull
  public final EditText etStartSec;

  /**
   * ivEndTimeTo, ivStartTimeTo and tvOk are typed as plain View, so callers get only View methods
   * unless they cast.
   */
  @NonNull
  public final View ivEndTimeTo;

  @NonNull
  public final View ivStartTimeTo;

  @NonNull
  public final Group startTimeGroup;

  @NonNull
  public final View tvOk;

  /**
   * Private; bind is its only caller and passes each view only after confirming it is non-null.
   */
  private PopupSetTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Group endTimeGroup,
      @NonNull EditText etEndMin, @NonNull EditText etEndMs, @NonNull EditText etEndSec,
      @NonNull EditText etStartMin, @NonNull EditText etStartMs, @NonNull EditText etStartSec,
      @NonNull View ivEndTimeTo, @NonNull View ivStartTimeTo, @NonNull Group startTimeGroup,
      @NonNull View tvOk) {
    this.rootView = rootView;
    this.endTimeGroup = endTimeGroup;
    this.etEndMin = etEndMin;
    this.etEndMs = etEndMs;
    this.etEndSec = etEndSec;
    this.etStartMin = etStartMin;
    this.etStartMs = etStartMs;
    this.etStartSec = etStartSec;
    this.ivEndTimeTo = ivEndTimeTo;
    this.ivStartTimeTo = ivStartTimeTo;
    this.startTimeGroup = startTimeGroup;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSetTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As in the other overloads, parent supplies layout params only; attachment comes from
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_set_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated popup_set_time tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static PopupSetTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id at the view that failed.
    // For example, with et_start_min missing, the first four lookups succeed, id is
    // R.id.et_start_min, and nothing after it is searched.
    missingId: {
      id = R.id.end_time_group;
      // findChildViewById searches rootView's descendants and returns null when nothing matches,
      // which the check turns into a break.
      Group endTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (endTimeGroup == null) {
        break missingId;
      }

      id = R.id.et_end_min;
      EditText etEndMin = ViewBindings.findChildViewById(rootView, id);
      if (etEndMin == null) {
        break missingId;
      }

      id = R.id.et_end_ms;
      EditText etEndMs = ViewBindings.findChildViewById(rootView, id);
      if (etEndMs == null) {
        break missingId;
      }

      id = R.id.et_end_sec;
      EditText etEndSec = ViewBindings.findChildViewById(rootView, id);
      if (etEndSec == null) {
        break missingId;
      }

      id = R.id.et_start_min;
      EditText etStartMin = ViewBindings.findChildViewById(rootView, id);
      if (etStartMin == null) {
        break missingId;
      }

      id = R.id.et_start_ms;
      EditText etStartMs = ViewBindings.findChildViewById(rootView, id);
      if (etStartMs == null) {
        break missingId;
      }

      id = R.id.et_start_sec;
      EditText etStartSec = ViewBindings.findChildViewById(rootView, id);
      if (etStartSec == null) {
        break missingId;
      }

      id = R.id.iv_end_time_to;
      View ivEndTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (ivEndTimeTo == null) {
        break missingId;
      }

      id = R.id.iv_start_time_to;
      View ivStartTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartTimeTo == null) {
        break missingId;
      }

      id = R.id.start_time_group;
      Group startTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (startTimeGroup == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      View tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, even
      // though all eleven children were found.
      return new PopupSetTimeBinding((ConstraintLayout) rootView, endTimeGroup, etEndMin, etEndMs, etEndSec, etStartMin, etStartMs, etStartSec, ivEndTimeTo, ivStartTimeTo, startTimeGroup, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
