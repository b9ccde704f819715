/*
 * Collects scale-type ordinals, passes them to the fragment's adapter proxy, then has the current
 * adapter rebind every item with a "scale_type" payload.
 */
package com.prisario.videoeditor.fragment

import android.widget.ImageView
import com.prisario.videoeditor.adapter.MediaAdapterProxy
import kotlinx.coroutines.flow.FlowCollector

internal class ScaleTypeCollector(private val fragment: PhotoFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val proxy: MediaAdapterProxy? = fragment.mediaAdapterProxy
        if (proxy != null) {
            // 只认 CENTER_CROP，其余一律按 CENTER_INSIDE 处理
            val type = ImageView.ScaleType.CENTER_CROP
            // Example: an emitted FIT_XY ordinal is stored as the CENTER_INSIDE ordinal.
            proxy.setScaleType(if (value == type.ordinal) type.ordinal else ImageView.ScaleType.CENTER_INSIDE.ordinal)
        }
        // Runs even when there is no proxy; a null adapter skips it.
        fragment.currentAdapter?.notifyItemRangeChanged(0, fragment.currentAdapter?.itemCount ?: 0, "scale_type")
    }
}
