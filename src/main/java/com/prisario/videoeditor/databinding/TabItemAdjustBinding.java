/*
 * Binds the tab_item_adjust layout, whose FrameLayout root doubles as the container field, plus a
 * RecyclerView found under id recyclerview. bind() casts the root first, then looks up the
 * RecyclerView, and throws NullPointerException naming that id if it is absent.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class TabItemAdjustBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Same object as rootLayout, not a separate child view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private TabItemAdjustBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout container,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabItemAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_item_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemAdjustBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view is also the container.
      FrameLayout container = (FrameLayout) rootView;

      // The cast above runs before this lookup, so a root that is not a FrameLayout throws
      // ClassCastException even if the RecyclerView exists. The field name recyclerView maps to
      // the all-lowercase id recyclerview.
      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TabItemAdjustBinding((FrameLayout) rootView, container, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
