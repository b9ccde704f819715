/*
 * Collects scale type values from a flow and mirrors them onto the layout fragment's center-crop
 * and center-inside controls, so exactly one group shows as selected.
 */
package com.prisario.videoeditor.activity

import android.widget.ImageView
import kotlinx.coroutines.flow.FlowCollector

internal class ScaleTypeCollector(private val fragment: SelectClipActivity.LayoutFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateButtons(value)
    }

    suspend fun updateButtons(scaleType: Int) {
        // The value is compared with the ImageView.ScaleType ordinal, so only CENTER_CROP's
        // ordinal selects crop and every other value selects center-inside.
        val isCenterCrop = scaleType == ImageView.ScaleType.CENTER_CROP.ordinal
        fragment.binding!!.layoutCenterCrop.setSelected(isCenterCrop)
        fragment.binding!!.iconCenterCrop.setSelected(isCenterCrop)
        fragment.binding!!.textCenterCrop.setSelected(isCenterCrop)
        fragment.binding!!.layoutCenterInside.setSelected(!isCenterCrop)
        fragment.binding!!.iconCenterInside.setSelected(!isCenterCrop)
        fragment.binding!!.textCenterInside.setSelected(!isCenterCrop)
    }
}
