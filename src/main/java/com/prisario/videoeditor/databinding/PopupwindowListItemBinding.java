/*
 * Binds popupwindow_list_item, a LinearLayout with an ImageView and a TextView, and exposes both
 * as final fields. bind looks up item_menu_icon and then text, and throws NullPointerException
 * naming the first one missing; both inflate overloads end in bind.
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

public final class PopupwindowListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public final ImageView itemMenuIcon;

  @NonNull
  public final TextView text;

  /**
   * Only bind calls this, after both lookups return non-null, so neither public field is null.
   */
  private PopupwindowListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemMenuIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.itemMenuIcon = itemMenuIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; attachment is done by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popupwindow_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated popupwindow_list_item tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static PopupwindowListItemBinding bind(@NonNull View rootView) {
    int id;
    // If both children are absent, id is still R.id.item_menu_icon at the break, since the text
    // lookup never runs, so the message names only the icon.
    missingId: {
      id = R.id.item_menu_icon;
      ImageView itemMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; otherwise ClassCastException is thrown after both
      // children were found.
      return new PopupwindowListItemBinding((LinearLayout) rootView, itemMenuIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
