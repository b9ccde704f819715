/*
 * Inflates item_material_media_layout and binds its CardView root plus one child, progress. bind
 * either finds progress and returns the binding or throws NullPointerException naming that id.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemMaterialMediaLayoutBinding implements ViewBinding {

  @NonNull
  private CardView rootView;

  /**
   * Typed as plain View, so any view class with the progress id is accepted.
   */
  @NonNull
  public final View progress;

  private ItemMaterialMediaLayoutBinding(@NonNull CardView rootView, @NonNull View progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialMediaLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false ensures that the layout root, rather than parent, is returned to bind.
    View root = inflater.inflate(R.layout.item_material_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_material_media_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemMaterialMediaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      // Because the declared type is View, only absence, not a class mismatch, can make this
      // lookup fail.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException for any other root type.
      return new ItemMaterialMediaLayoutBinding((CardView) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
