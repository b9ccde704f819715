/*
 * Feeds a sectioned media grid by forwarding section counts, titles, item holder creation and item
 * binding to a MediaAdapterProxy, whose date list defines the sections in order. The header
 * select-all state is read back from the proxy. Header toggles go out through the proxy's listener
 * as a date string plus a checked flag. Partial rebinds use string payloads, so selection, header,
 * scale-type and span-count changes can refresh a holder without a full bind.
 */
package com.prisario.videoeditor.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.activity.MediaEditCallback;
import com.prisario.videoeditor.view.selection.HeaderViewHolder;
import com.prisario.videoeditor.view.selection.SimpleSectionedAdapter;

import java.util.List;

public class MediaRecyclerAdapter extends SimpleSectionedAdapter<MediaAdapterProxy.MyViewHolder> {
    protected boolean selectMode;
    protected MediaAdapterProxy proxy;

    public MediaRecyclerAdapter(MediaAdapterProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    protected int getItemCountInSection(int section) {
        return proxy.itemCountInSection(section);
    }

    @Override
    protected String getSectionTitle(int position) {
        // The section title is the date string at that index, from the same list whose size gives
        // the section count.
        return proxy.dateList().get(position);
    }

    @Override
    protected int getSectionCount() {
        return proxy.dateList().size();
    }

    @Override
    protected void bindHeaderViewHolder(HeaderViewHolder holder, int headerPosition) {
        super.bindHeaderViewHolder(holder, headerPosition);
        // The select-all indicator is synced only when the proxy's context is a MediaEditCallback;
        // otherwise the header keeps what the superclass bound.
        if (proxy.getContext() instanceof MediaEditCallback) {
            holder.getSelectAllView().setSelected(proxy.isSectionSelected(headerPosition));
        }
    }

    @Override
    protected void onHeaderSelectionChanged(String section, boolean isChecked) {
        if (proxy.getListener() != null)
            proxy.getListener().onDateSelect(section, isChecked);
    }

    @Override
    protected boolean isSelectAllVisible() {
        return selectMode;
    }

    @Override
    protected void bindItemViewHolder(MediaAdapterProxy.MyViewHolder holder, int section, int relativePosition) {
        proxy.onBindViewHolder(holder, section, relativePosition);
    }

    @Override
    protected MediaAdapterProxy.MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return proxy.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected int getContentViewType(int section, int sectionItem) {
        return super.getContentViewType(section, sectionItem);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Each recognised payload is handled, and the bind stops only if it was the sole payload.
        // With several payloads, every matching branch runs and the call then falls through to the
        // superclass. Example: ["select", "scale_type"] on an item refreshes selection, updates
        // scale type, then reaches the final super call.
        if (payloads.contains("select")) {
            if (holder instanceof MediaAdapterProxy.MyViewHolder) {
                proxy.refreshSelection((MediaAdapterProxy.MyViewHolder) holder);
            } else super.onBindViewHolder(holder, position);
            if (payloads.size() == 1) return;
        }
        if (payloads.contains("sections")) {
            // Only headers are rebound for a section change; an item holder receiving just this
            // payload is left untouched.
            if (holder instanceof HeaderViewHolder) super.onBindViewHolder(holder, position);
            if (payloads.size() == 1) return;
        }
        if (holder instanceof MediaAdapterProxy.MyViewHolder && payloads.contains("scale_type")) {
            ((MediaAdapterProxy.MyViewHolder) holder).updateScaleType();
            if (payloads.size() == 1) return;
        }
        if (holder instanceof MediaAdapterProxy.MyViewHolder && payloads.contains("span_count")) {
            ((MediaAdapterProxy.MyViewHolder) holder).updateSpanCount();
            if (payloads.size() == 1) return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
