package com.prisario.videoeditor.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Gives the superclass the binding's root as its item view.
 */
public class BaseViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
  protected BaseViewHolder(B binding) {
    super(binding.getRoot());
  }
}
