/*
 * Theme with no actions and no placement that draws each filter in filters at every frame time,
 * over a single time range from 0 to Long.MAX_VALUE. It ignores mipmaps, widget updates and size
 * changes, and onDrawFrame does nothing itself.
 */
package app.theme.presets

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import theme.TransitionBase

class BlankTheme : TransitionBase() {
    private val SIZE_TRIPLES = arrayOf(
        Triple<Int, Int, Int>(defaultWidth, defaultHeight, defaultDuration),
        Triple<Int, Int, Int>(defaultWidth, defaultHeight, defaultDuration),
        Triple<Int, Int, Int>(defaultWidth, defaultHeight, defaultDuration)
    )

    override val isEnabled: Boolean
        get() = true

    override val sizeTriples: Array<Triple<Int, Int, Int>>
        get() = SIZE_TRIPLES

    override val filterActions: List<Array<ActionAnimation?>?>?
        get() = ArrayList()

    override fun setMipmaps(mimaps: List<Bitmap>) {
    }

    override fun getGroupSize(): Int {
        // Reports the largest Int as the group size, where PlainTheme reports 3. A modulo by this
        // value leaves any non-negative frame index below it unchanged.
        return Int.Companion.MAX_VALUE
    }

    override fun getSizeTriplesGroups(): Array<Array<Triple<Int?, Int?, Int?>?>?>? {
        return arrayOf()
    }

    override fun getNestedFilterActions(): List<Array<Array<ActionAnimation?>?>?>? {
        return emptyList()
    }

    override fun onWidgetUpdated(
        textureId: Int,
        textureSize: Int,
        widget: ActionLayer,
        effectTimeCenter: Int,
        effectTimeRange: Int
    ) {
    }

    override fun onDrawFrame(frameTime: Int) {
    }

    override fun drawFilters(frameTime: Int) {
        // Filters are drawn in list order with the given frame time.
        for (f in filters) {
            f.drawFrame(frameTime)
        }
    }

    override fun getTimeRanges(): List<TimeRange?>? {
        // One range covering every frame time from 0 upward.
        return listOf(TimeRange(0, Long.Companion.MAX_VALUE))
    }

    override fun applyFilterSizes(
        index: Int,
        width: Int,
        height: Int
    ) {
    }
}
