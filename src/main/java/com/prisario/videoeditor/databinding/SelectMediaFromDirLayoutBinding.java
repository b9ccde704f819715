/*
 * Binds select_media_from_dir_layout, a FrameLayout holding a divider, an EmptyRecyclerView for
 * media items, a no-data tip and an icon. inflate builds the tree and passes its root to bind.
 * bind checks four IDs in a fixed order and throws on the first one missing, so on success every
 * field is non-null.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public final class SelectMediaFromDirLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class can serve as the divider under the line ID without this
   * binding changing.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EmptyRecyclerView mediaRecycler;

  /**
   * noDataTip and noVideoIcon are each looked up from the root separately, so the binding only
   * needs both IDs to exist somewhere under it.
   */
  @NonNull
  public final LinearLayout noDataTip;

  @NonNull
  public final AppCompatImageView noVideoIcon;

  private SelectMediaFromDirLayoutBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull EmptyRecyclerView mediaRecycler, @NonNull LinearLayout noDataTip,
      @NonNull AppCompatImageView noVideoIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.mediaRecycler = mediaRecycler;
    this.noDataTip = noDataTip;
    this.noVideoIcon = noVideoIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMediaFromDirLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMediaFromDirLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the FrameLayout as the returned view for bind. Attaching is done
    // by hand afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.select_media_from_dir_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMediaFromDirLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order line, media_recycler, no_data_tip, no_video; if several are
      // missing, only the first in this order appears in the exception.
      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.media_recycler;
      EmptyRecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecycler == null) {
        break missingId;
      }

      id = R.id.no_data_tip;
      LinearLayout noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      id = R.id.no_video;
      AppCompatImageView noVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (noVideoIcon == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups pass, so a wrong root type shows up
      // as ClassCastException, not as a missing-view error.
      return new SelectMediaFromDirLayoutBinding((FrameLayout) rootView, divider, mediaRecycler,
          noDataTip, noVideoIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
