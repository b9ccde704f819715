/*
 * Holds typed references to the views of the vm_layout_gpu_adjust_curve layout: four
 * ColorAdjustButton views, a reset image, a CurveView and the LinearLayout around the color
 * buttons. inflate creates the tree and passes it to bind. bind looks up each child by id and
 * throws if any one is absent, so a returned binding never carries a null view. The white, red,
 * green, blue and reset views are each stored twice, under the btn-prefixed names and under
 * shorter aliases.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.editor.curve.ColorAdjustButton;
import com.prisario.videoeditor.view.editor.curve.CurveView;

import photo.to.video.music.slideshow.R;

public final class VmLayoutGpuAdjustCurveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorAdjustButton btnColorBlue;

  @NonNull
  public final ColorAdjustButton btnColorGreen;

  @NonNull
  public final ColorAdjustButton btnColorRed;

  @NonNull
  public final com.prisario.videoeditor.view.editor.curve.ColorAdjustButton btnColorWhite;

  @NonNull
  public final AppCompatImageView btnCurveReset;

  @NonNull
  public final CurveView curveView;

  /** The names the curve panel uses for the buttons. */
  public final ColorAdjustButton whiteButton;
  public final ColorAdjustButton redButton;
  public final ColorAdjustButton greenButton;
  public final ColorAdjustButton blueButton;
  public final AppCompatImageView resetButton;

  @NonNull
  public final LinearLayout layoutColorAdjust;

  private VmLayoutGpuAdjustCurveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorAdjustButton btnColorBlue, @NonNull ColorAdjustButton btnColorGreen,
      @NonNull ColorAdjustButton btnColorRed,
      @NonNull com.prisario.videoeditor.view.editor.curve.ColorAdjustButton btnColorWhite,
      @NonNull AppCompatImageView btnCurveReset, @NonNull CurveView curveView,
      @NonNull LinearLayout layoutColorAdjust) {
    this.rootView = rootView;
    this.btnColorBlue = btnColorBlue;
    this.btnColorGreen = btnColorGreen;
    this.btnColorRed = btnColorRed;
    this.btnColorWhite = btnColorWhite;
    this.btnCurveReset = btnCurveReset;
    this.curveView = curveView;
    this.layoutColorAdjust = layoutColorAdjust;
    this.whiteButton = btnColorWhite;
    this.redButton = btnColorRed;
    this.greenButton = btnColorGreen;
    this.blueButton = btnColorBlue;
    this.resetButton = btnCurveReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmLayoutGpuAdjustCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmLayoutGpuAdjustCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and the root is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.vm_layout_gpu_adjust_curve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VmLayoutGpuAdjustCurveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id is set
    // before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in a fixed order: blue, green, red, white, reset, curve, layout. If both green
      // and red were missing, the break happens at green, so the exception names only
      // btn_color_green.
      id = R.id.btn_color_blue;
      ColorAdjustButton btnColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (btnColorBlue == null) {
        break missingId;
      }

      id = R.id.btn_color_green;
      ColorAdjustButton btnColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (btnColorGreen == null) {
        break missingId;
      }

      id = R.id.btn_color_red;
      ColorAdjustButton btnColorRed = ViewBindings.findChildViewById(rootView, id);
      if (btnColorRed == null) {
        break missingId;
      }

      id = R.id.btn_color_white;
      com.prisario.videoeditor.view.editor.curve.ColorAdjustButton btnColorWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnColorWhite == null) {
        break missingId;
      }

      id = R.id.btn_curve_reset;
      AppCompatImageView btnCurveReset = ViewBindings.findChildViewById(rootView, id);
      if (btnCurveReset == null) {
        break missingId;
      }

      id = R.id.curveView;
      CurveView curveView = ViewBindings.findChildViewById(rootView, id);
      if (curveView == null) {
        break missingId;
      }

      id = R.id.layout_color_adjust;
      LinearLayout layoutColorAdjust = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorAdjust == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new VmLayoutGpuAdjustCurveBinding((ConstraintLayout) rootView, btnColorBlue,
          btnColorGreen, btnColorRed, btnColorWhite, btnCurveReset, curveView, layoutColorAdjust);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which becomes part
    // of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
