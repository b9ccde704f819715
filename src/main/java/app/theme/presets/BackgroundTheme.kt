/*
 * Draws a fixed background image with up to four animated GIF overlays whose layout depends on the
 * aspect ratio. loadFilters builds one GifFilter per mipmap list of the media item.
 * applyFilterSizes places the first four by index, and drawSelectedFilters cycles through them in
 * a three-frame rotation. onSurfaceChanged picks the background bitmap from AppConfig.ratioType
 * and hands it to the BackgroundFilter installed at construction. Both placement and drawing go by
 * list position, so the order of the item's mipmap lists decides what each overlay does.
 */
package app.theme.presets

import android.graphics.Bitmap
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import config.AppConfig
import theme.TransitionBase

class BackgroundTheme : TransitionBase() {
    /**
     * Three identical entries, each holding the default width, height and duration; sizeTriples
     * returns this array as is.
     */
    private val SIZE_TRIPLES = arrayOf(
        Triple(defaultWidth, defaultHeight, defaultDuration),
        Triple(defaultWidth, defaultHeight, defaultDuration),
        Triple(defaultWidth, defaultHeight, defaultDuration)
    )

    override fun drawSelectedFilters() {
        // Nothing is drawn unless at least four GIF filters exist, because the branches below
        // reach index 3; with three or fewer filters every frame draws no overlay.
        if (gifFilters.size > 3) {
            // The frame index modulo the group size of 3 picks the branch. For example, frame 7
            // gives 1 and draws only filter 1. Filter 3 is drawn whenever the result is 0 or 2, so
            // on two of every three frames.
            val localFrame = frame % getGroupSize()
            when (localFrame) {
                0 -> {
                    if (gifFilters != null && gifFilters!![0] != null) {
                        gifFilters!![0]!!.draw()
                    }
                    if (gifFilters != null && gifFilters!![3] != null) {
                        gifFilters!![3]!!.draw()
                    }
                }

                1 -> {
                    gifFilters[1]?.draw()
                }

                2 -> {
                    if (gifFilters != null && gifFilters!![2] != null) {
                        gifFilters!![2]!!.draw()
                    }
                    if (gifFilters != null && gifFilters!![3] != null) {
                        gifFilters!![3]!!.draw()
                    }
                }
            }
        }
    }

    override val isEnabled: Boolean
        get() = true

    override val sizeTriples: Array<Triple<Int, Int, Int>>
        get() = SIZE_TRIPLES

    override val filterActions: List<Array<ActionAnimation?>?>?
        get() = emptyList()

    override fun setMipmaps(mimaps: List<Bitmap>) {
    }

    /**
     * Three matches the three frame cases in drawSelectedFilters. A larger value would produce
     * remainders that match no branch, and those frames would draw no overlay.
     */
    override fun getGroupSize(): Int {
        return 3
    }

    override fun getSizeTriplesGroups(): Array<Array<Triple<Int?, Int?, Int?>?>?>? {
        return arrayOf()
    }

    override fun getNestedFilterActions(): List<Array<Array<ActionAnimation?>?>?>? {
        return nestedFilterActions
    }

    override fun onWidgetUpdated(
        textureId: Int,
        textureSize: Int,
        widget: ActionLayer,
        effectTimeCenter: Int,
        effectTimeRange: Int
    ) {
    }

    override fun loadFilters(item: MediaItem?, width: Int) {
        // Filters are built only on the first call, and later calls keep the existing list even
        // for a different item. A null item or null mipmap lists leave an empty list, which
        // drawSelectedFilters then never draws.
        if (gifFilters == null) {
            gifFilters = ArrayList<GifFilter>()
            if (item != null) {
                val mipmapLists = item.dynamicMitmaps
                if (mipmapLists != null) {
                    for (pList in mipmapLists) {
                        if (gifFilters != null) {
                            // Each mipmap list becomes one filter in list order, so its position
                            // decides both its transform and its frame slot.
                            val filter = GifFilter()
                            filter.setLayers(pList)
                            gifFilters!!.add(filter)
                        }
                    }
                }
            }
        }
    }

    override fun applyFilterSizes(
        index: Int,
        width: Int,
        height: Int
    ) {
        // The base sizing runs first. The per-index placement below then covers indices 0 to 3
        // only, and filters past index 3 get no transform here.
        super.applyFilterSizes(index, width, height)

        if (gifFilters != null) {
            var i = 0
            val gifFiltersLength = gifFilters!!.size
            while (i < gifFiltersLength) {
                val gifFilter = gifFilters!![i]
                when (i) {
                    0 -> {
                        // Filter 0 gets the fixed values 0.0 and 0.8, plus a last value from
                        // ratioValue(2.0, 2.5, 2.0).
                        gifFilter.setTransform(
                            width, height, 0.0f,
                            0.8f, ratioValue(2.0f, 2.5f, 2.0f)
                        )
                    }

                    1 -> {
                        gifFilter.setTransform(
                            width, height, ratioValue(0.1f, 0.5f, 0.1f),
                            -0.7f, ratioValue(2.0f, 1.5f, 2.0f)
                        )
                    }

                    2 -> {
                        // The 16:9 and 4:3 ratios get a fixed transform. Every other ratio builds
                        // bottom-anchored vertices, shifts them by 0.1 with vertextMove and
                        // installs them with setVertex.
                        if (AppConfig.ratioType == RatioType._16_9 || AppConfig.ratioType == RatioType._4_3) {
                            gifFilter.setTransform(width, height, 0f, 0.8f, 1.8f)
                        } else {
                            val vertices = gifFilter.computeVertices(
                                width, height, AnimateInfo.ORIENTATION.BOTTOM
                            )
                            FilterRenderer.vertextMove(
                                vertices, 0.1f, AnimateInfo.ORIENTATION.BOTTOM
                            )
                            gifFilter.setVertex(vertices)
                        }
                    }

                    3 -> {
                        // Filter 3 is placed with a top-oriented slide instead of a static
                        // transform, using the same ratioValue inputs as filter 1.
                        gifFilter.animateSlide(
                            width,
                            height,
                            AnimateInfo.ORIENTATION.TOP,
                            ratioValue(0.1f, 0.5f, 0.1f),
                            ratioValue(2.0f, 1.5f, 2.0f)
                        )
                    }
                }
                ++i
            }
        }
    }

    override fun onSurfaceChanged(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        screenWidth: Int,
        screenHeight: Int
    ) {
        super.onSurfaceChanged(x, y, width, height, screenWidth, screenHeight)
        //设置背景图片
        when (AppConfig.ratioType) {
            RatioType._16_9, RatioType._4_3 -> {
                backgroundFilter?.setBackgroundTexture(
                    BitmapUtils.loadBitmap(AppConfig.resourceDir + "/169")
                )
            }

            RatioType._9_16, RatioType._3_4 -> {
                backgroundFilter?.setBackgroundTexture(
                    BitmapUtils.loadBitmap(AppConfig.resourceDir + "/916")
                )
            }

            else -> {
                backgroundFilter?.setBackgroundTexture(
                    BitmapUtils.loadBitmap(AppConfig.resourceDir + "/11")
                )
            }
        }
    }

    override val isSizeAdaptive: Boolean
        get() = true

    private val filterActionList: List<Array<ActionAnimation?>?> = emptyList()

    private val nestedFilterActions: List<Array<Array<ActionAnimation?>?>?> = emptyList()

    init {
        // The filter is installed at construction so onSurfaceChanged has a target for the
        // texture; the ?. calls there do nothing if it is null.
        setBackgroundFilter(BackgroundFilter())
    }
}
