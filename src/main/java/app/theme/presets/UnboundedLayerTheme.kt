/*
 * Builds an overlay theme that reports Int.MAX_VALUE layers, placing no limit on the count. Sizes
 * are kept for three default layers, and there are no actions, groups or widget logic. Each frame
 * is drawn by passing the time to every filter in list order. The single range from 0 to
 * Long.MAX_VALUE covers all frame times. release destroys and clears the filters.
 */
package app.theme.presets

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import theme.core.TransitionBase

/**
 * 图层数量不设上限的合成主题（直接叠加播放）。
 */
class UnboundedLayerTheme : TransitionBase() {
    private val layerSizes = arrayOf(
        Triple(defaultWidth(), defaultHeight(), defaultDuration()),
        Triple(defaultWidth(), defaultHeight(), defaultDuration()),
        Triple(defaultWidth(), defaultHeight(), defaultDuration()),
    )

    /**
     * Reports Int.MAX_VALUE as the layer count, while getLayerSizes still returns only the three
     * entries below.
     */
    override fun getLayerCount(): Int = Int.MAX_VALUE
    override fun getLayerSizes(): Array<Triple<Int, Int, Int>> = layerSizes
    override fun getLayerActions(): List<Array<ActionAnimation>> = mutableListOf()
    override fun prepareLayers(width: Int, height: Int, themeDuration: Int) {}
    override fun isOpaque(): Boolean = true
    override fun getGroupSizes(): Array<Array<Triple<Int, Int, Int>>>? = emptyArray()
    override fun getGroupActions(): List<Array<Array<ActionAnimation>>> = emptyList()
    override fun applyWidget(frameTime: Int, offsetTime: Int, widget: ActionLayer, widgetId: Int, groupId: Int) {
    }

    override fun setMipmaps(mimaps: MutableList<Bitmap>) {}

    /**
     * Destroys each filter and then empties the list, so a later drawFrame iterates over nothing.
     */
    override fun release() {
        filters.forEach { it.onDestroy() }
        filters.clear()
    }

    override fun onDrawFrame(frameTime: Int) {}
    /**
     * Each filter receives the same frameTime; list order decides the drawing order.
     */
    override fun drawFrame(frameTime: Int) {
        filters.forEach { it.drawFrame(frameTime) }
    }

    override fun getTimeRanges(): List<TimeRange> = listOf(TimeRange(0, Long.MAX_VALUE))
}
