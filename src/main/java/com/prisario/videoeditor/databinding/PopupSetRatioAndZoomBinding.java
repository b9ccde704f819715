/*
 * Wraps popup_set_ratio_and_zoom, a ConstraintLayout holding a RecyclerView, a ZoomScaleSeekBar
 * and two TextViews, and exposes them as final fields. bind looks up the four children in field
 * order and reaches the private constructor only when all are found; otherwise it throws
 * NullPointerException naming the first missing id. Both inflate overloads end in bind.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.seekbar.ZoomScaleSeekBar;

import photo.to.video.music.slideshow.R;

public final class PopupSetRatioAndZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerRatio;

  @NonNull
  public final ZoomScaleSeekBar sbZoom;

  @NonNull
  public final TextView tvSb;

  @NonNull
  public final TextView tvZoomValue;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the four public fields are
   * never null.
   */
  private PopupSetRatioAndZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerRatio, @NonNull ZoomScaleSeekBar sbZoom,
      @NonNull TextView tvSb, @NonNull TextView tvZoomValue) {
    this.rootView = rootView;
    this.recyclerRatio = recyclerRatio;
    this.sbZoom = sbZoom;
    this.tvSb = tvSb;
    this.tvZoomValue = tvZoomValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSetRatioAndZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSetRatioAndZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the root is attached solely by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_set_ratio_and_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSetRatioAndZoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order recycler_ratio, sb_zoom, tv_sb, tv_zoom_value. If both tv_sb and
    // tv_zoom_value were absent, id would be R.id.tv_sb at the break, so only the first gap is
    // reported.
    missingId: {
      id = R.id.recycler_ratio;
      RecyclerView recyclerRatio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRatio == null) {
        break missingId;
      }

      id = R.id.sb_zoom;
      ZoomScaleSeekBar sbZoom = ViewBindings.findChildViewById(rootView, id);
      if (sbZoom == null) {
        break missingId;
      }

      id = R.id.tv_sb;
      TextView tvSb = ViewBindings.findChildViewById(rootView, id);
      if (tvSb == null) {
        break missingId;
      }

      id = R.id.tv_zoom_value;
      TextView tvZoomValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomValue == null) {
        break missingId;
      }

      return new PopupSetRatioAndZoomBinding((ConstraintLayout) rootView, recyclerRatio, sbZoom,
          tvSb, tvZoomValue);
    }
    // getResourceName turns the integer id into its qualified name, such as package:id/sb_zoom,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
