/*
 * Wraps item_clip_layout, a RelativeLayout root with five child views resolved in bind. Three of
 * them, img_clip, img_clip_mime_type and img_delete, are typed as plain View, so their lookups
 * accept any view class, while img_press and txt_duration must be an ImageView and a TextView.
 * bind returns a binding only if all five ids are found; otherwise the failing id is reported in a
 * NullPointerException.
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

public final class ItemClipLayoutBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  /**
   * Held as plain View, so callers that need image methods have to cast it themselves.
   */
  @NonNull
  public final View imgClip;

  @NonNull
  public final View imgClipMimeType;

  @NonNull
  public final View imgDelete;

  @NonNull
  public final ImageView imgPress;

  @NonNull
  public final TextView txtDuration;

  private ItemClipLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View imgClip,
      @NonNull View imgClipMimeType, @NonNull View imgDelete, @NonNull ImageView imgPress,
      @NonNull TextView txtDuration) {
    this.rootView = rootView;
    this.imgClip = imgClip;
    this.imgClipMimeType = imgClipMimeType;
    this.imgDelete = imgDelete;
    this.imgPress = imgPress;
    this.txtDuration = txtDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attachToRoot false yields the layout root carrying layout
    // params fitted to that parent.
    View root = inflater.inflate(R.layout.item_clip_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_clip_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemClipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_clip;
      // Typed as View, so any view class with this id passes; only its absence breaks out.
      View imgClip = ViewBindings.findChildViewById(rootView, id);
      if (imgClip == null) {
        break missingId;
      }

      id = R.id.img_clip_mime_type;
      View imgClipMimeType = ViewBindings.findChildViewById(rootView, id);
      if (imgClipMimeType == null) {
        break missingId;
      }

      id = R.id.img_delete;
      View imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_press;
      // Unlike the three lookups before it, this one is cast to ImageView and fails with
      // ClassCastException on a view of a different class.
      ImageView imgPress = ViewBindings.findChildViewById(rootView, id);
      if (imgPress == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      // Reached only once all five lookups have returned non-null views.
      return new ItemClipLayoutBinding((RelativeLayout) rootView, imgClip, imgClipMimeType, imgDelete, imgPress, txtDuration);
    }
    // Example: with img_delete absent, the block never tries img_press or txt_duration, and the
    // message names img_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
