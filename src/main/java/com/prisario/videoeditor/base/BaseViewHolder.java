package com.prisario.videoeditor.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Gives the superclass a null item view, the same as the view-binding holder.
 */
public class BaseViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
  protected BaseViewHolder() {
    super((View) null);
  }
}
