/*
 * Draws a widget transition by running drawFrame on each inherited filter, but only while the
 * enabled flag holds. Size lookups return three entries fixed at construction, and the grid, chain
 * and mipmap hooks return empty collections or do nothing.
 */
package app.widget

import android.graphics.Bitmap
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer

abstract class FilterWidgetRenderer : TransitionBase() {


    /**
     * Starts true, and nothing in this class assigns it.
     */
    private var enabled = true


    /**
     * Built once at construction, so all three identical entries keep the resource, width and
     * height returned at that moment.
     */
    private val sizes = arrayOf(
        Triple(getWidgetResource(), getWidgetWidth(), getWidgetHeight()),
        Triple(getWidgetResource(), getWidgetWidth(), getWidgetHeight()),
        Triple(getWidgetResource(), getWidgetWidth(), getWidgetHeight())
    )

    override fun isReady(): Boolean {
        return true
    }

    override fun getSizes(): Array<Triple<Int, Int, Int>> {
        return sizes
    }

    override fun getFilterChains(): List<Array<ActionAnimation>> {
        return arrayListOf()
    }

    override fun setMipmaps(mipmaps: List<Bitmap>) {

    }

    override fun getSizeGrid(): Array<Array<Triple<Int, Int, Int>>> {
        return arrayOf()
    }

    override fun getFilterGrid(): List<Array<Array<ActionAnimation>>> {
        return emptyList()
    }

    override fun onViewport(width: Int, height: Int, rotation: Int) {

    }

    override fun drawWidget(left: Int, top: Int, widget: ActionLayer, width: Int, height: Int) {

    }

    override fun release() {
        // Filters are destroyed before the list is cleared, so a later drawFilters call has
        // nothing to draw; a null list skips both steps.
        this.filters?.forEach { filter ->
            filter.onDestroy()
        }
        this.filters?.clear()
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    // Frames are only drawn while the renderer is enabled
    override fun onDrawFrame(time: Int) {
        // The enabled flag starts true, so super.onDrawFrame runs.
        if (isEnabled()) {
            super.onDrawFrame(time)
        }
    }

    override fun drawFilters(time: Int) {
        this.filters?.forEach { filter ->
            filter.drawFrame(time)
        }
    }

}
