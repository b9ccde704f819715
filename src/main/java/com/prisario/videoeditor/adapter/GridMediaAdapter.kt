package com.prisario.videoeditor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The media grid: the camera tile (when the proxy shows one), then every media of the proxy in
 * order. Cells are built and bound by the proxy; the "select" and "scale_type" payloads redraw
 * only the pick number or the thumbnail's scale.
 */
class GridMediaAdapter(private val proxy: MediaAdapterProxy) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = proxy.headerCount() + proxy.itemCount()

    /**
     * With the camera tile shown, row 0 is the tile and row n binds media n - 1; for example, row
     * 5 binds media 4.
     */
    override fun getItemViewType(position: Int): Int = if (position < proxy.headerCount()) TYPE_HEADER else TYPE_MEDIA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) proxy.createHeaderHolder(parent) else proxy.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The camera tile's holder needs no binding.
        if (holder is MediaAdapterProxy.MyViewHolder) {
            proxy.bindItem(holder, position - proxy.headerCount())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The short path runs only when every payload is one of the two known ones. Any other
        // payload, or none, gets a full bind.
        if (holder is MediaAdapterProxy.MyViewHolder && payloads.isNotEmpty() && payloads.all { it == "select" || it == "scale_type" }) {
            if (payloads.contains("select")) proxy.refreshSelection(holder)
            if (payloads.contains("scale_type")) holder.updateScaleType()
            return
        }
        onBindViewHolder(holder, position)
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_MEDIA = 0
    }
}
