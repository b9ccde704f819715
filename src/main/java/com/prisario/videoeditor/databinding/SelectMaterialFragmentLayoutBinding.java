/*
 * Binds select_material_fragment_layout, a LinearLayout that holds a ToastDisableTabLayout and a
 * ViewPager2. inflate creates the tree and hands its root to bind. bind looks up the tab layout
 * and then the pager by ID, and if either is absent it throws an exception naming the first one
 * missing.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class SelectMaterialFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToastDisableTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private SelectMaterialFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ToastDisableTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMaterialFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters declared on the layout's root are not generated,
    // and the root gets parameters only when some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMaterialFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout parameters here; when attachToParent is true it must also
    // be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.select_material_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMaterialFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is checked before the pager, so a layout missing both reports tablayout.
      id = R.id.tablayout;
      ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new SelectMaterialFragmentLayoutBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
