/*
 * Binds the activity_group_theme layout, rooted at a MyParentNestScrollView, to four typed
 * children found by id. inflate creates the tree and bind looks up the children in order, throwing
 * a NullPointerException with the first missing id's name. A returned binding therefore always
 * holds all four.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.utils.DispatchLinearLayout;
import com.prisario.videoeditor.utils.twolayerscrollconflict.MyParentNestScrollView;

import photo.to.video.music.slideshow.R;

public final class ActivityGroupThemeBinding implements ViewBinding {
  /**
   * The layout's top view, distinct from the public root field, which is a child found under
   * R.id.root.
   */
  @NonNull
  private final MyParentNestScrollView rootView;

  @NonNull
  public final AppCompatImageView ivDownload;

  /**
   * Despite its name this is a child of rootView, found by findChildViewById, not the root itself.
   */
  @NonNull
  public final DispatchLinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only caller, and only after all four lookups succeed.
   */
  private ActivityGroupThemeBinding(@NonNull MyParentNestScrollView rootView,
      @NonNull AppCompatImageView ivDownload, @NonNull DispatchLinearLayout root,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.root = root;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MyParentNestScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_group_theme, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupThemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If tv_title were absent, the three earlier lookups would succeed and the break would leave
    // id at R.id.tv_title.
    missingId: {
      id = R.id.iv_download;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.root;
      DispatchLinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MyParentNestScrollView.
      return new ActivityGroupThemeBinding((MyParentNestScrollView) rootView, ivDownload, root,
          toolbar, tvTitle);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
