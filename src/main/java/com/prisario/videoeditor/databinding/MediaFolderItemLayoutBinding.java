/*
 * Binds the media_folder_item_layout layout, a ConstraintLayout root with three children looked up
 * by the iv_folder, tv_count and tv_folder_name ids. Both inflate overloads route the inflated
 * root to bind, which checks the three ids in that order and throws naming the first one not
 * found.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class MediaFolderItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * All three children are typed as plain View, so callers must cast them to reach any
   * widget-specific methods.
   */
  @NonNull
  public final View ivFolder;

  @NonNull
  public final View tvCount;

  @NonNull
  public final View tvFolderName;

  private MediaFolderItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View ivFolder,
      @NonNull View tvCount, @NonNull View tvFolderName) {
    this.rootView = rootView;
    this.ivFolder = ivFolder;
    this.tvCount = tvCount;
    this.tvFolderName = tvFolderName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFolderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFolderItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; the addView below attaches it only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.media_folder_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated media_folder_item_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static MediaFolderItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_folder;
      View ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.tv_count;
      // When iv_folder was found but tv_count is absent, id equals tv_count at the break and
      // tv_folder_name is never looked up.
      View tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      View tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all three children were found.
      return new MediaFolderItemLayoutBinding((ConstraintLayout) rootView, ivFolder, tvCount, tvFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
