/*
 * Binds pmt_pop_export_ratio_layout, which holds three LinearLayoutCompat containers, three
 * Spinners, three tip or size texts, a help image and an action text. inflate parses the layout,
 * attaching it to a parent only on request. bind resolves all eleven children by id before the
 * private constructor stores them in final fields. The root is kept as a LinearLayoutCompat and
 * returned by getRoot.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class PmtPopExportRatioLayoutBinding implements ViewBinding {
  /**
   * Assigned once in the constructor, though not final; the three LinearLayoutCompat fields below
   * are descendants found by id, distinct from this root.
   */
  @NonNull
  private LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final AppCompatImageView btnResolutionHelp;

  @NonNull
  public final LinearLayoutCompat layoutBitrate;

  @NonNull
  public final LinearLayoutCompat layoutFrame;

  @NonNull
  public final LinearLayoutCompat layoutResolution;

  /**
   * Three Spinner children; bind resolves them by id only and sets no adapter or selection on
   * them.
   */
  @NonNull
  public final Spinner spinnerBitrate;

  @NonNull
  public final Spinner spinnerFrame;

  @NonNull
  public final Spinner spinnerResolution;

  @NonNull
  public final TextView tvBitrateTip;

  @NonNull
  public final TextView tvExportResolutionTip;

  @NonNull
  public final TextView tvTotalSize;

  /**
   * Parameter order follows bind's alphabetical lookups; with three Spinners, three
   * LinearLayoutCompats and four TextViews sharing types, swapped arguments would compile but
   * mislabel views.
   */
  private PmtPopExportRatioLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btnAction,
      @NonNull AppCompatImageView btnResolutionHelp, @NonNull LinearLayoutCompat layoutBitrate,
      @NonNull LinearLayoutCompat layoutFrame, @NonNull LinearLayoutCompat layoutResolution,
      @NonNull Spinner spinnerBitrate, @NonNull Spinner spinnerFrame, @NonNull Spinner spinnerResolution,
      @NonNull TextView tvBitrateTip, @NonNull TextView tvExportResolutionTip, @NonNull TextView tvTotalSize) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnResolutionHelp = btnResolutionHelp;
    this.layoutBitrate = layoutBitrate;
    this.layoutFrame = layoutFrame;
    this.layoutResolution = layoutResolution;
    this.spinnerBitrate = spinnerBitrate;
    this.spinnerFrame = spinnerFrame;
    this.spinnerResolution = spinnerResolution;
    this.tvBitrateTip = tvBitrateTip;
    this.tvExportResolutionTip = tvExportResolutionTip;
    this.tvTotalSize = tvTotalSize;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PmtPopExportRatioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmtPopExportRatioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent lends layout params only; addView attaches when asked and throws NullPointerException
    // on a null parent.
    View root = inflater.inflate(R.layout.pmt_pop_export_ratio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pmt_pop_export_ratio_layout tree: the export quality chooser's rows, spinners, tips and
   * action button.
   */
  @NonNull
  public static PmtPopExportRatioLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each result is cast to its local's declared type; a view at this id of another class
      // throws ClassCastException rather than being reported as missing.
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_resolution_help;
      AppCompatImageView btnResolutionHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnResolutionHelp == null) {
        break missingId;
      }

      id = R.id.layout_bitrate;
      LinearLayoutCompat layoutBitrate = ViewBindings.findChildViewById(rootView, id);
      if (layoutBitrate == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      LinearLayoutCompat layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.layout_resolution;
      LinearLayoutCompat layoutResolution = ViewBindings.findChildViewById(rootView, id);
      if (layoutResolution == null) {
        break missingId;
      }

      id = R.id.spinner_bitrate;
      Spinner spinnerBitrate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBitrate == null) {
        break missingId;
      }

      id = R.id.spinner_frame;
      Spinner spinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrame == null) {
        break missingId;
      }

      id = R.id.spinner_resolution;
      Spinner spinnerResolution = ViewBindings.findChildViewById(rootView, id);
      if (spinnerResolution == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_tip;
      TextView tvBitrateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateTip == null) {
        break missingId;
      }

      id = R.id.tv_export_resolution_tip;
      TextView tvExportResolutionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExportResolutionTip == null) {
        break missingId;
      }

      id = R.id.tv_total_size;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      // Reached only when all eleven lookups passed; a root that is not a LinearLayoutCompat
      // throws ClassCastException.
      return new PmtPopExportRatioLayoutBinding((LinearLayoutCompat) rootView, btnAction, btnResolutionHelp,
          layoutBitrate, layoutFrame, layoutResolution, spinnerBitrate, spinnerFrame, spinnerResolution,
          tvBitrateTip, tvExportResolutionTip, tvTotalSize);
    }
    // id names the first absent view; for example, if spinner_frame is missing, spinner_resolution
    // and the three tv_ ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
