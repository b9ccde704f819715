package com.prisario.videoeditor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the layout_label_serach_tag layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class LayoutLabelSerachTagBinding implements ViewBinding {

  @NonNull private TextView rootView;

  private LayoutLabelSerachTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutLabelSerachTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelSerachTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_label_serach_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_label_serach_tag tree; it has no child views to look up.
   */
  @NonNull
  public static LayoutLabelSerachTagBinding bind(@NonNull View rootView) {
    return new LayoutLabelSerachTagBinding((TextView) rootView);
  }
}
