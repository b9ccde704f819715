/*
 * Sets up a three-layer transition that slides its widget in from the top and draws two GIF
 * filters built from the current media item, the first of them twice per frame at two vertex
 * placements. initFilters builds the filters, updateVertices computes their placements for the
 * output size, and drawFrames draws them, so both must run before drawFrames has anything to draw.
 */
package dralenix

import android.graphics.Bitmap
import app.widget.TransitionBase
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class DualFilterTheme : TransitionBase() {
    private var startVertices: FloatArray? = null
    private var endVertices: FloatArray? = null
    /**
     * Three identical frame entries. frameActions below holds only one group, with a top slide-in
     * in the first of its three slots.
     */
    private val frameSizes = arrayOf(
        Triple(frameDuration(), frameHeight(), frameTime()),
        Triple(frameDuration(), frameHeight(), frameTime()),
        Triple(frameDuration(), frameHeight(), frameTime())
    )
    private val subFrameSizes = arrayOf(
        arrayOf(Triple(frameDuration(), 0, 0))
    )
    private val frameActions: List<Array<Array<ActionAnimation?>>> = listOf(
        arrayOf(
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideIn(frameDuration(), ORIENTATION.TOP),
                null,
                null,
            )
        )
    )

    override fun hasTwoLayers(): Boolean {
        return true
    }

    override fun getFrameSizes(): Array<Triple<Int, Int, Int>> {
        return frameSizes
    }

    override fun getExtraFrames(): List<Array<ActionAnimation?>> {
        return emptyList()
    }

    override fun loadBitmaps(mimaps: MutableList<Bitmap>) {
    }

    override fun getLayerCount(): Int {
        return 3
    }

    override fun getSubFrameSizes(): Array<Array<Triple<Int, Int, Int>>> {
        return subFrameSizes
    }

    override fun getFrameActions(): List<Array<Array<ActionAnimation?>>> {
        return frameActions
    }

    override fun applyWidget(index: Int, subIndex: Int, widget: ActionLayer, width: Int, height: Int) {
        widget.slideIn(widthScreen, heightScreen, width, height, ORIENTATION.TOP, 0f, 2.0f)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun initFilters(item: MediaItem?, index: Int) {
        // A null item keeps the previous filters. Otherwise the filters are replaced, and
        // dynamicMitmaps needs at least two entries.
        item ?: return
        this.filters = mutableListOf()
        filters.add(GifFilter().apply { setBitmaps(item.dynamicMitmaps[0]) })
        filters.add(GifFilter().apply { setBitmaps(item.dynamicMitmaps[1]) })
    }

    override fun updateVertices(index: Int, width: Int, height: Int) {
        super.updateVertices(index, width, height)
        // Filter 0 gets two placements at scale 2.5, one at offset (-0.4, 0.5) and one at (0.4,
        // -0.2); drawFrames swaps them in.
        startVertices = filters?.get(0)?.computeVertices(width, height, -.4f, .5f, 2.5f)
        endVertices = filters?.get(0)?.computeVertices(width, height, 0.4f, -0.2f, 2.5f)
        filters?.get(1)?.computeVertices(width, height, 0.4f, 0.6f, 2f)
    }

    override fun drawFrames() {
        if (ArrayUtils.isEmpty(filters)) return
        // Filter 0 is drawn with whatever vertices it already holds, then with startVertices, and
        // is left holding endVertices, so from the second frame on its first draw uses
        // endVertices.
        filters.forEachIndexed { index, gifFilter ->
            if (index == 0) {
                gifFilter.draw()
                gifFilter.setVertex(startVertices)
                gifFilter.draw()
                gifFilter.setVertex(endVertices)
            } else {
                gifFilter.draw()
            }
        }
    }
}
