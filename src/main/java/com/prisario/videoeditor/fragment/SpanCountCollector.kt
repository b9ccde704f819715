/*
 * Applies each emitted span count to both layout managers, then rebinds all current adapter items
 * with a "span_count" payload.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class SpanCountCollector(private val fragment: PhotoFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // A null manager is skipped.
        fragment.gridLayoutManager?.spanCount = value
        fragment.listLayoutManager?.spanCount = value
        fragment.currentAdapter?.notifyItemRangeChanged(0, fragment.currentAdapter?.itemCount ?: 0, "span_count")
    }
}
