package com.prisario.videoeditor.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class SpanCountCollector(private val fragment: PhotoFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Both layout managers get the same span count so the two grids stay aligned; a null
        // manager is skipped.
        fragment.mainLayoutManager?.spanCount = value
        fragment.secondaryLayoutManager?.spanCount = value
        fragment.adapter?.notifyItemRangeChanged(0, fragment.adapter?.itemCount ?: 0, "span_count")
    }
}
