/*
 * Wraps one ratio button, a LinearLayout holding an image icon and a text label. bind finds both
 * children by ID, stops at the first one missing, and builds an instance only when both are
 * present; PvtLayoutRatioBinding calls it once for each of its buttons.
 */
package com.prisario.videoeditor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class PvtLayoutRatioBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  private PvtLayoutRatioBtnBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PvtLayoutRatioBtnBinding bind(@NonNull View rootView) {
    // Keeps the ID last tried so the exception can name the missing view; btn_icon is checked
    // before btn_name, so if both are absent only btn_icon is reported.
    int id;
    missingId: {
      id = R.id.btn_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.btn_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the button's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new PvtLayoutRatioBtnBinding((LinearLayout) rootView, icon, name);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
