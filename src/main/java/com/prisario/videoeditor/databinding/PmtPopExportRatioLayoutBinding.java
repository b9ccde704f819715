package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class PmtPopExportRatioLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  private PmtPopExportRatioLayoutBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PmtPopExportRatioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmtPopExportRatioLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pmt_pop_export_ratio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pmt_pop_export_ratio_layout tree; it has no child views to look up.
   */
  @NonNull
  public static PmtPopExportRatioLayoutBinding bind(@NonNull View rootView) {
    return new PmtPopExportRatioLayoutBinding((LinearLayoutCompat) rootView);
  }
}
