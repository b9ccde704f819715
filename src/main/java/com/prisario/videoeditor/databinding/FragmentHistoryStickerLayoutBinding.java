/*
 * Holds the history sticker screen's views: a RelativeLayout root with a TextView for the empty
 * state and an EmptyRecyclerView. Both inflate forms end in bind. bind resolves the two children
 * by id and returns the holder, or throws a NullPointerException carrying the resource name of
 * whichever id it could not find.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class FragmentHistoryStickerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final EmptyRecyclerView historyStickerRecycler;

  private FragmentHistoryStickerLayoutBinding(@NonNull RelativeLayout root,
      @NonNull TextView emptyView, @NonNull EmptyRecyclerView historyStickerRecycler) {
    this.root = root;
    this.emptyView = emptyView;
    this.historyStickerRecycler = historyStickerRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHistoryStickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is returned detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryStickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_sticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryStickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.history_sticker_recycler;
      EmptyRecyclerView historyStickerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyStickerRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type would fail
      // here with a ClassCastException, after both children were already found.
      return new FragmentHistoryStickerLayoutBinding((RelativeLayout) rootView, emptyView,
          historyStickerRecycler);
    }
    // getResourceName turns the failed integer id into its readable resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
