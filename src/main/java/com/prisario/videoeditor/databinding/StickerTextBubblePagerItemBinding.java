package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose RecyclerView root field is never assigned here, so getRoot returns null.
 */
public final class StickerTextBubblePagerItemBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootLayout;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootLayout;
  }
}
