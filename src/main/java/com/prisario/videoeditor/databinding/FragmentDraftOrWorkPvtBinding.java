/*
 * Wraps the fragment_draft_or_work_pvt layout, which has the same five child ids and field names
 * as the fragment_draft_or_work binding above but a FrameLayout root. Only the three-argument
 * inflate exists. It inflates the layout detached, attaches it when asked, and passes the root to
 * bind. bind resolves the list, the empty-state image, the texts and their container by id in a
 * fixed order. It returns a complete binding or throws naming the first missing id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.utils.threelayerscrollconflict.NestScrollVerticalRecyclerView;

import photo.to.video.music.slideshow.R;

public final class FragmentDraftOrWorkPvtBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind's cast requires the layout's root element to be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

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

  private FragmentDraftOrWorkPvtBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftOrWorkPvtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a supplied parent only shapes LayoutParams; with a null
    // parent the root comes back detached and its layout_ attributes are ignored.
    View root = inflater.inflate(R.layout.fragment_draft_or_work_pvt, parent, false);
    // When true, parent must be non-null, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftOrWorkPvtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a failure leaves that view's id for the message
      // after the block; if both rl_no_data and txt_no_data are absent, rl_no_data is reported.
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

      // Runs only when all five lookups succeeded; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new FragmentDraftOrWorkPvtBinding((FrameLayout) rootView, imgNoData, recycler,
          rlCreateNow, rlNoData, txtNoData);
    }
    // Converts the numeric id to its resource name, so the message carries a readable name such as
    // id/rl_create_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
