package com.prisario.videoeditor.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.videoeditor.activity.MediaEditCallback;
import com.prisario.videoeditor.view.selection.HeaderViewHolder;
import com.prisario.videoeditor.view.selection.SimpleSectionedAdapter;

import java.util.List;

/**
 * Sectioned media grid whose counts, titles, item views and binding all come from the proxy; this
 * class adds only partial-rebind handling on top.
 */
public class MediaRecyclerAdapter extends SimpleSectionedAdapter<MediaAdapterProxy.MyViewHolder> {
    protected boolean selectMode;
    protected MediaAdapterProxy proxy;

    public MediaRecyclerAdapter(MediaAdapterProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    protected int getHeaderCount() {
        return proxy.headerCount();
    }

    @Override
    protected String getSectionTitle(int position) {
        return proxy.sectionTitle(position);
    }

    @Override
    protected int getSectionCount() {
        return proxy.sectionCount();
    }

    @Override
    protected void onBindHeaderViewHolder(HeaderViewHolder holder, int headerPosition) {
        super.onBindHeaderViewHolder(holder, headerPosition);
        // Header select state is drawn only when the proxy's host is a MediaEditCallback; other
        // hosts keep whatever the base bind set.
        if (proxy.host instanceof MediaEditCallback) {
            holder.getSelectView().setSelected(proxy.isSelected(headerPosition, getSectionData()));
        }
    }

    @Override
    protected void setSectionSelected(String section, boolean isChecked) {
        if (proxy.getListener() != null)
            proxy.getListener().onSectionSelected(section, isChecked);
    }

    @Override
    protected boolean isSelectMode() {
        return selectMode;
    }

    @Override
    protected void onBindItemViewHolder(MediaAdapterProxy.MyViewHolder holder, int section, int relativePosition) {
        proxy.bindItem(holder, section, relativePosition);
    }

    @Override
    protected MediaAdapterProxy.MyViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return proxy.createItem(parent, viewType);
    }

    @Override
    protected int getItemType(int position) {
        return proxy.itemType(position);
    }

    @Override
    public int getDataCount() {
        return proxy.itemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Each known payload does its cheap update and returns early when it was the only payload;
        // with several payloads the later checks still run and the last line does a normal bind.
        if (payloads.contains("select")) {
            if (holder instanceof MediaAdapterProxy.MyViewHolder) {
                proxy.refreshSelection((MediaAdapterProxy.MyViewHolder) holder);
            } else super.onBindViewHolder(holder, position);
            if (payloads.size() == 1) return;
        }
        if (payloads.contains("sections")) {
            // A "sections" payload touches only headers; item holders skip it and fall through.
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
        // Unrecognised or mixed payloads reach the base class, which may do a full bind.
        super.onBindViewHolder(holder, position, payloads);
    }
}
