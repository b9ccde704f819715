/*
 * Builds a single-layer theme whose only content is a GifFilter. Its frames come from the first
 * dynamic bitmap group of the given media item. The layer size is one default width, height and
 * duration triple. Group sizes, group actions and layer actions are empty, and the widget and
 * mipmap hooks do nothing.
 */
package app.theme.motion2

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import theme.core.TransitionBase

/**
 * 单图层主题：根据 MediaItem 的动态位图生成一个 GIF 叠加层。
 */
class DynamicMipmapTheme : TransitionBase() {
    override fun getLayerCount(): Int = 1
    /**
     * Built once at construction from the default width, height and duration.
     */
    private val sizes = arrayOf<Triple<Int, Int, Int>>(
        Triple(defaultWidth(), defaultHeight(), defaultDuration()),
    )
    override fun getLayerSizes(): Array<Triple<Int, Int, Int>> = sizes
    override fun getLayerActions(): List<Array<ActionAnimation>> = emptyList()
    override fun isOpaque(): Boolean = true

    private val emptySizes = emptyArray<Array<Triple<Int, Int, Int>>>()
    private val actions = emptyList<Array<ActionAnimation>>()
    private val actionGroups = emptyList<Array<Array<ActionAnimation>>>()

    override fun getGroupSizes(): Array<Array<Triple<Int, Int, Int>>>? = emptySizes
    override fun getGroupActions(): List<Array<Array<ActionAnimation>>> = actionGroups
    override fun applyWidget(frameTime: Int, offsetTime: Int, widget: ActionLayer, widgetId: Int, groupId: Int) {}
    override fun setMipmaps(mimaps: MutableList<Bitmap>) {}

    /**
     * A null item leaves gifFilters untouched. Otherwise gifFilters is replaced by a new
     * one-element list, and the item must hold at least one dynamic bitmap group or indexing 0
     * throws.
     */
    override fun addMipmaps(item: MediaItem?, themeDuration: Int) {
        item?.let {
            val filters = ArrayList<GifFilter>()
            // Assigns the list before the GIF is added; because the same list object is shared,
            // the later add is still visible through gifFilters.
            this.gifFilters = filters
            val gif = com.prisario.mediasdk.module.opengl.filter.GifFilter()
            // 使用该项的第一组动态位图作为帧。
            gif.frames = it.dynamicMitmaps[0]
            filters.add(gif)
        }
    }
}
