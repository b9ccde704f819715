/*
 * Gives the side menu fragment typed access to its three text rows under a LinearLayout root.
 * inflate creates the tree, bind checks each row by id in field order, and a binding is returned
 * only when every row was found.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for fragment_more, the home screen's side menu: rate, hot apps and settings rows.
 */
public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Private; getRoot() exposes it, as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView slidingMenuHotApp;

  @NonNull
  public final TextView slidingMenuRateForUs;

  @NonNull
  public final TextView slidingMenuSettings;

  /**
   * Private; only bind creates instances, once all three rows are known to exist.
   */
  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView slidingMenuHotApp,
      @NonNull TextView slidingMenuRateForUs, @NonNull TextView slidingMenuSettings) {
    this.rootView = rootView;
    this.slidingMenuHotApp = slidingMenuHotApp;
    this.slidingMenuRateForUs = slidingMenuRateForUs;
    this.slidingMenuSettings = slidingMenuSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind sees the layout's own root. parent only lends layout params, and
    // it must be non-null when attachToParent is true, since the root is then added to it by hand.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_more tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing row and the error
    // message names that row.
    missingId: {
      id = R.id.sliding_menu_hot_app;
      TextView slidingMenuHotApp = ViewBindings.findChildViewById(rootView, id);
      if (slidingMenuHotApp == null) {
        break missingId;
      }

      id = R.id.sliding_menu_rate_for_us;
      TextView slidingMenuRateForUs = ViewBindings.findChildViewById(rootView, id);
      if (slidingMenuRateForUs == null) {
        break missingId;
      }

      id = R.id.sliding_menu_settings;
      TextView slidingMenuSettings = ViewBindings.findChildViewById(rootView, id);
      if (slidingMenuSettings == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentMoreBinding((LinearLayout) rootView, slidingMenuHotApp, slidingMenuRateForUs, slidingMenuSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
