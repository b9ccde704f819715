package com.prisario.videoeditor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prisario.videoeditor.view.wave.DynamicWave;

/**
 * Fields are not final and no constructor or bind method is shown here, so getRoot() returns
 * whatever rootView was last set to, possibly null.
 */
public final class MurgeVideoAimationLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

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
}
