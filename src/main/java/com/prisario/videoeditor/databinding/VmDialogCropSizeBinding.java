/*
 * Binds the vm_dialog_crop_size layout: a ConstraintLayout root with two AppCompatEditText inputs
 * for height and width and two views under tv_cancel and tv_ok. inflate creates the tree and calls
 * bind. bind checks the four ids in the order height, width, cancel, ok and throws on the first
 * missing one. The cancel and OK controls are typed as plain View, so callers can attach listeners
 * but need a cast for anything text-specific.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the vm_dialog_crop_size layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class VmDialogCropSizeBinding implements ViewBinding {
  /**
   * Unlike the public fields this one is not final, but only the constructor assigns it.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etHeight;

  @NonNull
  public final AppCompatEditText etWidth;

  /**
   * Kept as View rather than a text type, so bind accepts any view type under this id.
   */
  @NonNull
  public final View tvCancel;

  @NonNull
  public final View tvOk;

  private VmDialogCropSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etHeight, @NonNull AppCompatEditText etWidth,
      @NonNull View tvCancel, @NonNull View tvOk) {
    this.rootView = rootView;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmDialogCropSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmDialogCropSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the dialog root is returned; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.vm_dialog_crop_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated vm_dialog_crop_size tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static VmDialogCropSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_height;
      AppCompatEditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      AppCompatEditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      View tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      View tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new VmDialogCropSizeBinding((ConstraintLayout) rootView, etHeight, etWidth, tvCancel, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
