/*
 * Binds the activity_reorder layout, rooted at a LinearLayout, to a tip text, a custom toolbar, a
 * RecyclerView and two containers. The inflate overloads create the tree unattached and hand it to
 * bind, which searches each id in order. bind throws a NullPointerException naming the first id
 * that is absent; only a complete set reaches the private constructor.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.CustomToolbarLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityReorderBinding implements ViewBinding {
  /**
   * The LinearLayout root, returned by getRoot with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addClipTip;

  @NonNull
  public final CustomToolbarLayout customToolbarLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Found under rl_container. bind requires it to be a LinearLayout, and a view of another class
   * under that id throws ClassCastException at the lookup.
   */
  @NonNull
  public final LinearLayout rlContainer;

  @NonNull
  public final FrameLayout rlTips;

  private ActivityReorderBinding(@NonNull LinearLayout rootView, @NonNull TextView addClipTip,
      @NonNull CustomToolbarLayout customToolbarLayout, @NonNull RecyclerView recycler,
      @NonNull LinearLayout rlContainer, @NonNull FrameLayout rlTips) {
    this.rootView = rootView;
    this.addClipTip = addClipTip;
    this.customToolbarLayout = customToolbarLayout;
    this.recycler = recycler;
    this.rlContainer = rlContainer;
    this.rlTips = rlTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while the parent still supplies layout params.
    // Attachment, if asked for, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_reorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReorderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id at the failed lookup, which the code after the block
    // turns into the error message.
    missingId: {
      id = R.id.add_clip_tip;
      TextView addClipTip = ViewBindings.findChildViewById(rootView, id);
      if (addClipTip == null) {
        break missingId;
      }

      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolbarLayout == null) {
        break missingId;
      }

      // The search covers only this tree, so the same id name used in another layout does not
      // clash with it.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rl_container;
      LinearLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_tips;
      FrameLayout rlTips = ViewBindings.findChildViewById(rootView, id);
      if (rlTips == null) {
        break missingId;
      }

      // ClassCastException results if the root element of activity_reorder is not a LinearLayout.
      return new ActivityReorderBinding((LinearLayout) rootView, addClipTip, customToolbarLayout,
          recycler, rlContainer, rlTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
