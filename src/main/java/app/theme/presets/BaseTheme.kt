/*
 * Minimal open theme that draws every filter in filters for each frame and treats the whole
 * timeline as one time range. It declares no actions, nested actions or size groups. It ignores
 * mipmaps and widget updates and does no per-index sizing, so subclasses add behaviour by
 * overriding these members.
 */
package app.theme.presets

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import theme.TransitionBase

open class BaseTheme : TransitionBase() {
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

    override fun releaseFilters() {
        if (filters != null) {
            // Every filter is destroyed first and the list is then emptied, so a second call finds
            // nothing left to destroy.
            for (subtitleFilter in filters!!) {
                subtitleFilter.onDestroy()
            }
        }
        if (filters != null) {
            filters!!.clear()
        }
    }

    override fun onDrawFrame(frameTime: Int) {
    }

    override fun drawFilters(frameTime: Int) {
        if (filters != null) {
            // Filters are drawn in list order, each with the same frame time.
            for (filter in filters!!) {
                filter.drawFrame(frameTime)
            }
        }
    }

    override fun getTimeRanges(): List<TimeRange?>? {
        // A single range from 0 to Long.MAX_VALUE, so every frame time falls inside it.
        return listOf<TimeRange?>(TimeRange(0, Long.Companion.MAX_VALUE))
    }

    override fun applyFilterSizes(
        index: Int,
        width: Int,
        height: Int
    ) {
    }
}
