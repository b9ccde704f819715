/*
 * Binds the sticker_text_bubble_pager_item layout, whose root is itself a RecyclerView. bind()
 * casts the root and hands the same object to the constructor twice.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the sticker_text_bubble_pager_item layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class StickerTextBubblePagerItemBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootLayout;

  /**
   * Same object as rootLayout, exposed under this name; setting an adapter or layout manager here
   * sets it on the root.
   */
  @NonNull
  public final RecyclerView stickerBgRecyclerView;

  private StickerTextBubblePagerItemBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView stickerBgRecyclerView) {
    this.rootLayout = rootView;
    this.stickerBgRecyclerView = stickerBgRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StickerTextBubblePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerTextBubblePagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sticker_text_bubble_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated sticker_text_bubble_pager_item tree; it has no child views to look up.
   */
  @NonNull
  public static StickerTextBubblePagerItemBinding bind(@NonNull View rootView) {
    // A root of any other view type throws ClassCastException here; no id lookup is done.
    RecyclerView stickerBgRecyclerView = (RecyclerView) rootView;
    return new StickerTextBubblePagerItemBinding((RecyclerView) rootView, stickerBgRecyclerView);
  }
}
