/*
 * Inflates item_music and wraps its LinearLayout root; there are no children to look up, so bind
 * is just a cast.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import photo.to.video.music.slideshow.R;

public final class ItemMusicBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  private ItemMusicBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent provides layout params only; attaching happens in the conditional addView.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_music tree; it has no child views to look up.
   */
  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    return new ItemMusicBinding((LinearLayout) rootView);
  }
}
