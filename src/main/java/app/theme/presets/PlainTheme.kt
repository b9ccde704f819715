/*
 * Bare theme that draws each filter in filters at every frame time and reports one time range from
 * 0 to Long.MAX_VALUE. It defines no actions, size groups or per-index sizing, and it ignores
 * mipmaps and widget updates. Its group size of 3 is the only difference from BlankTheme.
 */
package app.theme.presets

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import theme.TransitionBase

class PlainTheme : TransitionBase() {
    /**
     * Three identical default size triples, returned by sizeTriples.
     */
    private val SIZE_TRIPLES = arrayOf(
        Triple(defaultWidth, defaultHeight, defaultDuration),
        Triple(defaultWidth, defaultHeight, defaultDuration),
        Triple(defaultWidth, defaultHeight, defaultDuration)
    )

    override val isEnabled: Boolean
        get() = true

    override val sizeTriples: Array<Triple<Int, Int, Int>>
        get() = SIZE_TRIPLES

    override val filterActions: List<Array<ActionAnimation?>?>?
        get() = mutableListOf()

    override fun setMipmaps(mimaps: List<Bitmap>) {
    }

    override fun getGroupSize(): Int {
        return 3
    }

    override fun getSizeTriplesGroups(): Array<Array<Triple<Int?, Int?, Int?>?>?>? {
        return arrayOf<Array<Triple<Int?, Int?, Int?>?>?>()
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
        // Filters are drawn in list order, all with the same frame time.
        for (filter in filters) {
            filter.drawFrame(frameTime)
        }
    }

    override fun getTimeRanges(): List<TimeRange?>? {
        return listOf(TimeRange(0, Long.Companion.MAX_VALUE))
    }

    override fun applyFilterSizes(
        index: Int,
        width: Int,
        height: Int
    ) {
    }
}
