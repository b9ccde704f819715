/*
 * Holds the material screen's LinearLayout root, a RecyclerView list and a nested holder for an
 * included sub-layout. bind finds the include container by id and binds it through
 * DoodlePensizeFragmentLayoutBinding.bind. It then finds the list, throwing with the failing id's
 * name if either view is absent.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class FragmentMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * A nested holder rather than a View, so the included layout's children are reached through this
   * field's own members.
   */
  @NonNull
  public final DoodlePensizeFragmentLayoutBinding includedBinding;

  @NonNull
  public final RecyclerView mosaicList;

  private FragmentMaterialBinding(@NonNull LinearLayout root,
      @NonNull DoodlePensizeFragmentLayoutBinding includedBinding,
      @NonNull RecyclerView mosaicList) {
    this.root = root;
    this.includedBinding = includedBinding;
    this.mosaicList = mosaicList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before rv_mosaic is looked up. Any exception from this nested bind propagates as it
      // is, without going through the missing-id message below.
      DoodlePensizeFragmentLayoutBinding includedBinding = DoodlePensizeFragmentLayoutBinding.bind(include);

      id = R.id.rv_mosaic;
      RecyclerView mosaicList = ViewBindings.findChildViewById(rootView, id);
      if (mosaicList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type.
      return new FragmentMaterialBinding((LinearLayout) rootView, includedBinding, mosaicList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
