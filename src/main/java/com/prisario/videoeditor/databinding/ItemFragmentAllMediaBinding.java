/*
 * Inflates item_fragment_all_media and binds a RelativeLayout root with an image view and two text
 * views. bind resolves count_txt, image and name_txt in that order and builds the binding only if
 * each one exists; the first absent id is named in a NullPointerException.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemFragmentAllMediaBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public final TextView countTxt;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameTxt;

  private ItemFragmentAllMediaBinding(@NonNull RelativeLayout rootView, @NonNull TextView countTxt,
      @NonNull ImageView image, @NonNull TextView nameTxt) {
    this.rootView = rootView;
    this.countTxt = countTxt;
    this.image = image;
    this.nameTxt = nameTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentAllMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflate without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentAllMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching the root or returning the parent, so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.item_fragment_all_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_fragment_all_media tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemFragmentAllMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_txt;
      // A null result here, as in each lookup below, exits the block and leaves id naming this
      // view.
      TextView countTxt = ViewBindings.findChildViewById(rootView, id);
      if (countTxt == null) {
        break missingId;
      }

      id = R.id.image;
      // A view of a class other than ImageView under this id fails with ClassCastException
      // instead.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemFragmentAllMediaBinding((RelativeLayout) rootView, countTxt, image, nameTxt);
    }
    // Example: if only name_txt is missing, count_txt and image succeed first and id is left at
    // R.id.name_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
