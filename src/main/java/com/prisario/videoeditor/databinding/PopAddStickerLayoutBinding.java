/*
 * Binds pop_add_sticker_layout to a LinearLayout root plus a store button, a TabLayout and a pager
 * view found by id. inflate parses the layout and passes it to bind, which builds the binding or
 * throws if a child is absent.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import photo.to.video.music.slideshow.R;

public final class PopAddStickerLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * btnStore and stickerViewPager are typed as plain View, so callers must cast them to use any
   * subclass API; only stickerTab keeps its Material TabLayout type.
   */
  @NonNull
  public final View btnStore;

  @NonNull
  public final TabLayout stickerTab;

  @NonNull
  public final View stickerViewPager;

  private PopAddStickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull View btnStore,
      @NonNull TabLayout stickerTab, @NonNull View stickerViewPager) {
    this.rootView = rootView;
    this.btnStore = btnStore;
    this.stickerTab = stickerTab;
    this.stickerViewPager = stickerViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddStickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddStickerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used for layout params only; addView attaches on request and throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.pop_add_sticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated pop_add_sticker_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static PopAddStickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_store;
      View btnStore = ViewBindings.findChildViewById(rootView, id);
      if (btnStore == null) {
        break missingId;
      }

      id = R.id.sticker_tab;
      TabLayout stickerTab = ViewBindings.findChildViewById(rootView, id);
      if (stickerTab == null) {
        break missingId;
      }

      // Because the local is a plain View, a view of any class at this id satisfies the lookup;
      // only its absence fails.
      id = R.id.sticker_view_pager;
      View stickerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (stickerViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new PopAddStickerLayoutBinding((LinearLayout) rootView, btnStore, stickerTab, stickerViewPager);
    }
    // For example, a tree without sticker_tab yields a message naming id/sticker_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
