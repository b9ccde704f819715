/*
 * Wraps an inflated bottom_edit_photo_layout tree: a LinearLayout root holding a RecyclerView and
 * a ToastDisableTabLayout. The two inflate overloads funnel into bind, which resolves the children
 * in order and builds the binding only once both are found. A missing child ends in a
 * NullPointerException whose message carries the resource name of the first absent id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class BottomEditPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomRecyclerview;

  @NonNull
  public final ToastDisableTabLayout editTabs;

  private BottomEditPhotoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomRecyclerview, @NonNull ToastDisableTabLayout editTabs) {
    this.rootView = rootView;
    this.bottomRecyclerview = bottomRecyclerview;
    this.editTabs = editTabs;
  }

  @NonNull
  public static BottomEditPhotoLayoutBinding bind(@NonNull View rootView) {
    // The id is assigned before each lookup, so the failure path after the labeled block reports
    // exactly the view whose lookup came back null.
    int id;
    missingId: {
      id = R.id.bottom_recyclerview;
      RecyclerView bottomRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerview == null) {
        break missingId;
      }

      id = R.id.edit_tabs;
      // The cast assumes the view under edit_tabs is a ToastDisableTabLayout; any other type makes
      // bind throw ClassCastException rather than the missing-view error.
      ToastDisableTabLayout editTabs = (ToastDisableTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTabs == null) {
        break missingId;
      }

      return new BottomEditPhotoLayoutBinding((LinearLayout) rootView, bottomRecyclerview,
          editTabs);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomEditPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomEditPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false gives the root layout params sized for
    // that parent without adding it; addView then attaches it only on request, and a null parent
    // in that case fails.
    View root = inflater.inflate(R.layout.bottom_edit_photo_layout, parent, false);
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
