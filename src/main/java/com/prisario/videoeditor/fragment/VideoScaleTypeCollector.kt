/*
 * Applies each emitted scale type to the fragment's adapter proxy, then rebinds every item of the
 * current adapter with a "scale_type" payload. Any value other than CENTER_CROP's ordinal is
 * mapped to CENTER_INSIDE's, so only those two modes reach the proxy.
 */
package com.prisario.videoeditor.fragment

import android.widget.ImageView
import kotlinx.coroutines.flow.FlowCollector

internal class VideoScaleTypeCollector(private val fragment: VideoFragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        applyScaleType(value)
    }

    suspend fun applyScaleType(scaleType: Int) {
        fragment.adapterProxy?.setScaleType(
            if (scaleType == ImageView.ScaleType.CENTER_CROP.ordinal)
                ImageView.ScaleType.CENTER_CROP.ordinal
            else
                ImageView.ScaleType.CENTER_INSIDE.ordinal
        )
        fragment.currentAdapter?.notifyItemRangeChanged(
            0,
            fragment.currentAdapter?.itemCount ?: 0,
            "scale_type"
        )
    }
}
