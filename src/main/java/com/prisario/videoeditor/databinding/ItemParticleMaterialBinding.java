/*
 * Inflates item_particle_material and exposes its ConstraintLayout root through the ViewBinding
 * interface; bind makes no lookups.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemParticleMaterialBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  private ItemParticleMaterialBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticleMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParticleMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes layout params only; the root is attached below, and only if requested.
    View root = inflater.inflate(R.layout.item_particle_material, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_particle_material tree; it has no child views to look up.
   */
  @NonNull
  public static ItemParticleMaterialBinding bind(@NonNull View rootView) {
    return new ItemParticleMaterialBinding((ConstraintLayout) rootView);
  }
}
