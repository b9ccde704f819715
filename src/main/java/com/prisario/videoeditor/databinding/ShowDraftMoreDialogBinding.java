package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the show_draft_more_dialog layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ShowDraftMoreDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private ShowDraftMoreDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDraftMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDraftMoreDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_draft_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated show_draft_more_dialog tree; it has no child views to look up.
   */
  @NonNull
  public static ShowDraftMoreDialogBinding bind(@NonNull View rootView) {
    return new ShowDraftMoreDialogBinding((LinearLayout) rootView);
  }
}
