/*
 * Gives typed access to the murge_video_aimation_layout tree: a back image, a progress text and a
 * DynamicWave. inflate parses the layout and passes it to bind, which resolves the three children
 * by id and builds the binding. The constructor also fills three extra public fields with the same
 * views.
 */
package com.prisario.videoeditor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.wave.DynamicWave;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class MurgeVideoAimationLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView murgeBack;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final DynamicWave waveView;

  private MurgeVideoAimationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView murgeBack, @NonNull TextView txtProgress,
      @NonNull DynamicWave waveView) {
    this.rootView = rootView;
    this.murgeBack = murgeBack;
    this.txtProgress = txtProgress;
    this.waveView = waveView;
    // icon, text and wave start as the same objects as murgeBack, txtProgress and waveView; being
    // non-final, they can later be pointed elsewhere without changing the final fields.
    this.icon = murgeBack;
    this.text = txtProgress;
    this.wave = waveView;
  }

  /**
   * Holds murgeBack's view until something reassigns it.
   */
  @NonNull
  public AppCompatImageView icon;

  @NonNull
  public TextView text;

  @NonNull
  public DynamicWave wave;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MurgeVideoAimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MurgeVideoAimationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so a null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.murge_video_aimation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated murge_video_aimation_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static MurgeVideoAimationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.murge_back;
      AppCompatImageView murgeBack = ViewBindings.findChildViewById(rootView, id);
      if (murgeBack == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.wave_view;
      DynamicWave waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have passed.
      return new MurgeVideoAimationLayoutBinding((ConstraintLayout) rootView, murgeBack, txtProgress, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
