/*
 * Holds typed references to the item_share_layout views, a LinearLayout root with an ImageView and
 * a TextView. inflate() builds the tree and bind() locates both children by id. The resulting
 * fields are final, so a binding always points at the views found when it was made.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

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

/**
 * View binding for the item_share_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ItemShareLayoutBinding implements ViewBinding {

  @NonNull private LinearLayout rootView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareName;

  private ItemShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareIcon,
      @NonNull TextView shareName) {
    this.rootView = rootView;
    this.shareIcon = shareIcon;
    this.shareName = shareName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static ItemShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here makes the inflater return the new LinearLayout instead of parent; parent
    // only lends layout params. The addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_share_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_name;
      TextView shareName = ViewBindings.findChildViewById(rootView, id);
      if (shareName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast then throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemShareLayoutBinding((LinearLayout) rootView, shareIcon, shareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
