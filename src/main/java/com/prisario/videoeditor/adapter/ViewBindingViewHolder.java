package com.prisario.videoeditor.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Gives the superclass the binding's root as its item view.
 */
public final class ViewBindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
  protected ViewBindingViewHolder(B binding) {
    super(binding.getRoot());
  }
}
