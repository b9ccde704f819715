/*
 * Wraps the fragment_draft_or_work layout, whose root must be a NestedScrollView, with typed
 * fields for a list view and an empty-state group made of an image, a message text, a create-now
 * text and their LinearLayout. Only the three-argument inflate exists, so callers always pass a
 * parent choice and an attach flag. inflate inflates the layout detached, attaches it on request,
 * and calls bind. bind looks up the five children by id in order and returns a full binding, or it
 * throws naming the first missing id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView;

import photo.to.video.music.slideshow.R;

public final class FragmentDraftOrWorkBinding implements ViewBinding {
  /**
   * Returned by getRoot as a NestedScrollView; the cast in bind makes that type a requirement on
   * the layout's root element.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final NestScrollVerticalRecyclerView recycler;

  @NonNull
  public final TextView rlCreateNow;

  @NonNull
  public final LinearLayout rlNoData;

  @NonNull
  public final TextView txtNoData;

  private FragmentDraftOrWorkBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView imgNoData, @NonNull NestScrollVerticalRecyclerView recycler,
      @NonNull TextView rlCreateNow, @NonNull LinearLayout rlNoData,
      @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
    this.recycler = recycler;
    this.rlCreateNow = rlCreateNow;
    this.rlNoData = rlNoData;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftOrWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a given parent only supplies LayoutParams; passing null
    // here gives a detached root whose layout_ attributes are not applied.
    View root = inflater.inflate(R.layout.fragment_draft_or_work, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftOrWorkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run from img_no_data to txt_no_data, and id always holds the id just tried, so the
      // error names the earliest absent view in this order.
      id = R.id.img_no_data;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.recycler;
      NestScrollVerticalRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rl_create_now;
      TextView rlCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (rlCreateNow == null) {
        break missingId;
      }

      id = R.id.rl_no_data;
      LinearLayout rlNoData = ViewBindings.findChildViewById(rootView, id);
      if (rlNoData == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // Reached only after all five views were found; a root of any other class than
      // NestedScrollView throws ClassCastException here.
      return new FragmentDraftOrWorkBinding((NestedScrollView) rootView, imgNoData, recycler,
          rlCreateNow, rlNoData, txtNoData);
    }
    // Resolves the failing id to its resource name, so, for example, a missing list is reported
    // with a name ending in id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
