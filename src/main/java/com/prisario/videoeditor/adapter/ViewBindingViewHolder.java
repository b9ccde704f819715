package com.prisario.videoeditor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Passes a null item view to the superclass, so this holder cannot be built around a real view as
 * it stands.
 */
public final class ViewBindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
  protected ViewBindingViewHolder() {
    super((View) null);
  }
}
