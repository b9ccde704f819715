/*
 * Wraps the fragment_all_media layout, whose root must be a RelativeLayout, and exposes only that
 * root, since no child views are bound. inflate inflates the layout detached, attaches it on
 * request, and passes the root to bind, which only casts it.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class FragmentAllMediaBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  private FragmentAllMediaBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and false, so the root is returned detached and its layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_media, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_all_media tree; it has no child views to look up.
   */
  @NonNull
  public static FragmentAllMediaBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so the only failure is a ClassCastException when the root is not a
    // RelativeLayout.
    return new FragmentAllMediaBinding((RelativeLayout) rootView);
  }
}
