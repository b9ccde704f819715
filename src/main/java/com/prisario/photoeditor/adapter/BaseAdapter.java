/*
 * Base for RecyclerView adapters whose items can be swapped by position and whose whole list can
 * be reloaded on demand.
 */
package com.prisario.photoeditor.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 交换列表中的item
     */
    public abstract void swapItems(int fromPosition, int toPosition);

    public abstract void refresh();
}
