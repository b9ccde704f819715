/*
 * Pushes each emitted span count to whichever of the proxy and media layout managers exist, then
 * rebinds every item of the current adapter with a "span_count" payload.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class VideoSpanCountCollector(private val fragment: VideoFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        applySpanCount(value)
    }

    suspend fun applySpanCount(spanCount: Int) {
        fragment.proxyLayoutManager?.setSpanCount(spanCount)
        fragment.mediaLayoutManager?.setSpanCount(spanCount)
        fragment.currentAdapter?.notifyItemRangeChanged(
            0,
            fragment.currentAdapter?.itemCount ?: 0,
            "span_count"
        )
    }
}
