/*
 * Applies each span count from a Flow<Int> to both the media grid and the directory grid layout
 * managers, then rebinds every item with a "span_count" payload.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class DirSpanCountCollector(
    private val fragment: SelectMediaFromDirFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) =
        updateSpanCount(value)

    suspend fun updateSpanCount(value: Int) {
        fragment.mediaGridLayoutManager?.spanCount = value
        fragment.dirGridLayoutManager?.spanCount = value
        fragment.currentAdapter?.notifyItemRangeChanged(0, fragment.currentAdapter?.itemCount ?: 0, "span_count")
    }
}
