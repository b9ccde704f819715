/*
 * Applies scale-type values from a Flow<Int> to the directory fragment's media adapter, then
 * rebinds every item of the current adapter with a "scale_type" payload.
 */
package com.prisario.videoeditor.fragment

import android.widget.ImageView
import kotlinx.coroutines.flow.FlowCollector

internal class DirScaleTypeCollector(
    private val fragment: SelectMediaFromDirFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) =
        updateScaleType(value)

    suspend fun updateScaleType(value: Int) {
        // Any value other than the CENTER_CROP ordinal falls back to the CENTER_INSIDE ordinal, so
        // FIT_XY's ordinal also becomes CENTER_INSIDE.
        fragment.mediaAdapterProxy?.setScaleType(
            if (value == ImageView.ScaleType.CENTER_CROP.ordinal) {
                ImageView.ScaleType.CENTER_CROP.ordinal
            } else {
                ImageView.ScaleType.CENTER_INSIDE.ordinal
            }
        )
        fragment.currentAdapter?.notifyItemRangeChanged(0, fragment.currentAdapter?.itemCount ?: 0, "scale_type")
    }
}
