/*
 * Binds the viewpager_inside_recycler layout, whose root is a SwipeRefreshLayout wrapping a
 * NestScrollVerticalRecyclerView found under R.id.recycler. inflate builds the tree and delegates
 * to bind. bind fails with a NullPointerException naming the id when the list is absent, and with
 * a ClassCastException when the root is not a SwipeRefreshLayout.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView;

import photo.to.video.music.slideshow.R;

public final class ViewpagerInsideRecyclerBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final NestScrollVerticalRecyclerView recycler;

  private ViewpagerInsideRecyclerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull NestScrollVerticalRecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the SwipeRefreshLayout root, not the list; the list is reached through the recycler
    // field.
    return rootView;
  }

  @NonNull
  public static ViewpagerInsideRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerInsideRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, comes back; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.viewpager_inside_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerInsideRecyclerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.recycler;
      NestScrollVerticalRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ViewpagerInsideRecyclerBinding((SwipeRefreshLayout) rootView, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
