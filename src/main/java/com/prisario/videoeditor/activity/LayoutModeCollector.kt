/*
 * Collects layout mode values from a flow and mirrors them onto the layout fragment's three-span
 * and four-span controls, so exactly one group shows as selected.
 */
package com.prisario.videoeditor.activity

import kotlinx.coroutines.flow.FlowCollector

internal class LayoutModeCollector(private val fragment: SelectClipActivity.LayoutFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateButtons(value)
    }

    suspend fun updateButtons(layoutMode: Int) {
        // Only 3 selects the three-span controls; any other value, such as 4 or 0, selects the
        // four-span ones.
        val isSelect3 = layoutMode == 3
        fragment.binding!!.layout3Span.setSelected(isSelect3)
        fragment.binding!!.icon3Span.setSelected(isSelect3)
        fragment.binding!!.text3Span.setSelected(isSelect3)
        fragment.binding!!.layout4Span.setSelected(!isSelect3)
        fragment.binding!!.icon4Span.setSelected(!isSelect3)
        fragment.binding!!.text4Span.setSelected(!isSelect3)
    }
}
