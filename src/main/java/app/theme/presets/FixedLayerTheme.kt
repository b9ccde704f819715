/*
 * Builds a three-layer overlay theme with no per-layer actions, groups or widget logic. Drawing
 * goes straight to the filters list, and the single time range from 0 to Long.MAX_VALUE keeps the
 * theme active for any frame time. release destroys and empties that same list, so drawing after
 * release draws nothing.
 */
package app.theme.presets

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import theme.core.TransitionBase

/**
 * 固定 3 层图层合成主题（直接叠加播放）。
 */
class FixedLayerTheme : TransitionBase() {
    private val layerSizes = arrayOf(
        Triple(defaultWidth(), defaultHeight(), defaultDuration()),
        Triple(defaultWidth(), defaultHeight(), defaultDuration()),
        Triple(defaultWidth(), defaultHeight(), defaultDuration()),
    )

    /**
     * Matches the three default entries in layerSizes.
     */
    override fun getLayerCount(): Int = 3
    override fun getLayerSizes(): Array<Triple<Int, Int, Int>> = layerSizes
    override fun getLayerActions(): List<Array<ActionAnimation>> = mutableListOf()
    /**
     * No preparation happens here; the sizes are fixed at construction from the defaults.
     */
    override fun prepareLayers(width: Int, height: Int, themeDuration: Int) {}
    override fun isOpaque(): Boolean = true

    override fun getGroupSizes(): Array<Array<Triple<Int, Int, Int>>>? {
        return emptyArray()
    }

    override fun getGroupActions(): List<Array<Array<ActionAnimation>>> {
        return emptyList()
    }

    override fun applyWidget(frameTime: Int, offsetTime: Int, widget: ActionLayer, widgetId: Int, groupId: Int) {
    }

    override fun setMipmaps(mimaps: MutableList<Bitmap>) {}

    override fun release() {
        filters.forEach { it.onDestroy() }
        filters.clear()
    }

    override fun onDrawFrame(frameTime: Int) {}
    /**
     * Forwards the frame time to every filter in list order, so later filters draw over earlier
     * ones; onDrawFrame does nothing.
     */
    override fun drawFrame(frameTime: Int) {
        filters.forEach { it.drawFrame(frameTime) }
    }

    /**
     * A single open-ended range, so no frame time falls outside it.
     */
    override fun getTimeRanges(): List<TimeRange> = listOf(TimeRange(0, Long.MAX_VALUE))
}
