/*
 * Binds the delete_theme_layout tree: a LinearLayout root with three image actions, an empty-state
 * LinearLayout and image, an EmptyRecyclerView and a Toolbar. Inflation through either overload
 * ends in bind, which resolves all seven children in a fixed order. Construction happens only when
 * every child is found; the first missing id ends bind with a NullPointerException that carries
 * that id's resource name.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class DeleteThemeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView multiMode;

  @NonNull
  public final LinearLayout noDataTip;

  @NonNull
  public final AppCompatImageView noVideo;

  /**
   * Typed as EmptyRecyclerView, so the view under recycler_view must be that class or a subclass,
   * or the cast in bind fails.
   */
  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView selectAll;

  @NonNull
  public final Toolbar toolbar;

  private DeleteThemeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull AppCompatImageView multiMode,
      @NonNull LinearLayout noDataTip, @NonNull AppCompatImageView noVideo,
      @NonNull EmptyRecyclerView recyclerView, @NonNull AppCompatImageView selectAll,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.delete = delete;
    this.multiMode = multiMode;
    this.noDataTip = noDataTip;
    this.noVideo = noVideo;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DeleteThemeLayoutBinding bind(@NonNull View rootView) {
    // Updated before each of the seven lookups, so leaving the labeled block early leaves id on
    // the view that came back null.
    int id;
    missingId: {
      id = R.id.delete;
      // Lookups run in declaration order, delete first and toolbar last; a layout lacking both
      // no_video and toolbar reports no_video, since the search stops at the first null.
      AppCompatImageView delete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.multi_mode;
      AppCompatImageView multiMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (multiMode == null) {
        break missingId;
      }

      id = R.id.no_data_tip;
      LinearLayout noDataTip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      id = R.id.no_video;
      AppCompatImageView noVideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (noVideo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      EmptyRecyclerView recyclerView = (EmptyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatImageView selectAll = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // The toolbar is looked up by id among the root's descendants like every other child, so it
      // has to sit inside this layout.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only with all seven children resolved; the root cast requires a LinearLayout root.
      return new DeleteThemeLayoutBinding((LinearLayout) rootView, delete, multiMode, noDataTip,
          noVideo, recyclerView, selectAll, toolbar);
    }
    // The message names the missing view by resource name rather than by the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeleteThemeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteThemeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create the root's layout params, while attaching is done by the
    // addView below only when asked, which requires a non-null parent then.
    View root = inflater.inflate(R.layout.delete_theme_layout, parent, false);
    if (attachToParent) {
      // rootView is set by the constructor.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
