/*
 * Binds pvmt_main_transition_group_layout, whose root is a SquareCornerFrameLayout, and exposes
 * four children as plain View fields. bind looks them up in the order download_icon,
 * download_progress, iv_none_icon, iv_series and builds the binding only when all four exist.
 * Otherwise it throws NullPointerException naming the first missing id. Both inflate overloads end
 * in bind.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.square.SquareCornerFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class PvmtMainTransitionGroupLayoutBinding implements ViewBinding {
  @NonNull
  private SquareCornerFrameLayout rootView;

  /**
   * All four children are typed as View, so callers must cast to use anything beyond View methods.
   */
  @NonNull
  public final View downloadIcon;

  @NonNull
  public final View downloadProgress;

  @NonNull
  public final View ivNoneIcon;

  @NonNull
  public final View ivSeries;

  /**
   * Called only from bind after every lookup succeeds, so no field is null.
   */
  private PvmtMainTransitionGroupLayoutBinding(@NonNull SquareCornerFrameLayout rootView,
      @NonNull View downloadIcon, @NonNull View downloadProgress, @NonNull View ivNoneIcon,
      @NonNull View ivSeries) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.downloadProgress = downloadProgress;
    this.ivNoneIcon = ivNoneIcon;
    this.ivSeries = ivSeries;
  }

  @Override
  @NonNull
  public SquareCornerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PvmtMainTransitionGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PvmtMainTransitionGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; addView does the attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.pvmt_main_transition_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pvmt_main_transition_group_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static PvmtMainTransitionGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With iv_none_icon missing, the first two lookups succeed, id becomes R.id.iv_none_icon, and
    // the break skips the iv_series lookup entirely.
    missingId: {
      id = R.id.download_icon;
      View downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_progress;
      View downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.iv_none_icon;
      View ivNoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_series;
      View ivSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SquareCornerFrameLayout, even with
      // all children present.
      return new PvmtMainTransitionGroupLayoutBinding((SquareCornerFrameLayout) rootView, downloadIcon, downloadProgress, ivNoneIcon, ivSeries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
