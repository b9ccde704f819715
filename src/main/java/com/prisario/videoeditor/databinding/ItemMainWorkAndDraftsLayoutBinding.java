/*
 * Wraps item_main_work_and_drafts_layout, a RelativeLayout root with an image view,
 * img_main_snopshot, and a duration TextView, main_txt_duration. bind looks both up in that order
 * and returns the binding only if both exist; otherwise it throws NullPointerException naming the
 * first id not found.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemMainWorkAndDraftsLayoutBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgMainSnopshot;

  @NonNull
  public final TextView mainTxtDuration;

  private ItemMainWorkAndDraftsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgMainSnopshot, @NonNull TextView mainTxtDuration) {
    this.rootView = rootView;
    this.imgMainSnopshot = imgMainSnopshot;
    this.mainTxtDuration = mainTxtDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainWorkAndDraftsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainWorkAndDraftsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
    // false makes the inflater return the layout root; parent serves only to build layout params.
    View root = inflater.inflate(R.layout.item_main_work_and_drafts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_main_work_and_drafts_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemMainWorkAndDraftsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_main_snopshot;
      // A null result exits the labelled block with id still set to img_main_snopshot; a view of
      // the wrong class throws ClassCastException instead.
      AppCompatImageView imgMainSnopshot = ViewBindings.findChildViewById(rootView, id);
      if (imgMainSnopshot == null) {
        break missingId;
      }

      id = R.id.main_txt_duration;
      TextView mainTxtDuration = ViewBindings.findChildViewById(rootView, id);
      if (mainTxtDuration == null) {
        break missingId;
      }

      // Reached only when both lookups have succeeded.
      return new ItemMainWorkAndDraftsLayoutBinding((RelativeLayout) rootView, imgMainSnopshot, mainTxtDuration);
    }
    // Example: a layout missing only main_txt_duration produces a message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
