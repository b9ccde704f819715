/*
 * Builds a four-page, 4000 ms slide theme from two sources. prepareFilters turns the first four
 * dynamicMitmaps of a media item into GifFilters, each owning one 1000 ms slot, and createFrames
 * builds five frames from the origin bitmaps. Every filter and frame gets a size-changed listener
 * that calls one of the private slide helpers, so its slide is set again whenever the surface size
 * changes. Filters use the top-slide helpers and frames use the bottom-slide helpers. Two frames
 * share the 2000–3000 ms slot and use opposite horizontal offsets.
 */
package app.theme.slide

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import theme.ThemeBase

/**
 * 四页模板，带方向控制
 */
class DynamicPageTheme : ThemeBase() {
    /**
     * Bottom helpers A, B and C make the same call: a slide from the bottom with zero offset,
     * passing 2, 2.5 and 2.5 to randomValue.
     */
    private fun slideBottomA(
        entry: ActionTarget,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        entry.animate(ORIENTATION.BOTTOM, 0f, theme.randomValue(2f, 2.5f, 2.5f))
    }

    private fun slideBottomB(
        entry: ActionTarget,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        entry.animate(
            ORIENTATION.BOTTOM, 0f,
            theme.randomValue(2f, 2.5f, 2.5f)
        )
    }

    private fun slideBottomC(
        entry: ActionTarget,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        entry.animate(
            ORIENTATION.BOTTOM, 0f,
            theme.randomValue(2f, 2.5f, 2.5f)
        )
    }

    /**
     * Left and right differ only in the sign of the 0.6 offset, and both pass 3, 3.5 and 3.5 to
     * randomValue, so these two frames mirror each other in the shared slot.
     */
    private fun slideBottomLeft(
        entry: ActionTarget,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        entry.animate(
            ORIENTATION.BOTTOM, -0.6f,
            theme.randomValue(3f, 3.5f, 3.5f)
        )
    }

    private fun slideBottomRight(
        entry: ActionTarget,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        entry.animate(
            ORIENTATION.BOTTOM, 0.6f,
                theme.randomValue(3f, 3.5f, 3.5f)
        )
    }

    /**
     * Top helpers A, B and C pass -0.6, -0.7 and -0.6 to randomValue for the offset; slideTopRight
     * passes the positive values.
     */
    private fun slideTopA(
        filter: GifFilter,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        filter.animate(
            ORIENTATION.TOP, theme.randomValue(
                -0.6f, -0.7f,
                -0.6f
            ), theme.randomValue(3f, 3.5f, 3.5f)
        )
    }

    private fun slideTopB(
        filter: GifFilter,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        filter.animate(
            ORIENTATION.TOP, theme.randomValue(
                -0.6f, -0.7f,
                -0.6f
            ), theme.randomValue(3f, 3.5f, 3.5f)
        )
    }

    private fun slideTopC(
        filter: GifFilter,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        filter.animate(
            ORIENTATION.TOP, theme.randomValue(
                -0.6f, -0.7f,
                -0.6f
            ), theme.randomValue(3f, 3.5f, 3.5f)
        )
    }

    private fun slideTopRight(
        filter: GifFilter,
        theme: DynamicPageTheme,
        width: Int,
        height: Int
    ) {
        filter.animate(
            ORIENTATION.TOP, theme.randomValue(
                0.6f, 0.7f,
                0.6f
            ), theme.randomValue(3f, 3.5f, 3.5f)
        )
    }

    override fun getPageCount(): Int {
        return 4
    }

    override fun getTotalDuration(): Int {
        return 4000
    }

    override fun prepareFilters(mediaItem: MediaItem?, currentTextureIndex: Int) {
        // Filters are built only once, on texture index 0 while pageFilters is still null. If the
        // item had fewer than four entries, pageFilters stays null and a later call with index 0
        // tries again.
        if (currentTextureIndex == 0 && pageFilters == null) {
            val count = mediaItem?.dynamicMitmaps?.size ?: 0
            if (!(count < 4)) {
                // Slot order for the four filters: 0–1000 ms uses slideTopB, 1000–2000 slideTopC,
                // 2000–3000 slideTopRight and 3000–4000 slideTopA; entries beyond the fourth are
                // ignored.
                pageFilters = ArrayList(4)
                val filter = GifFilter()
                filter.setRange(TimeRange(0, 1000))
                // A count of four or more already implies a non-null item, so this branch and the
                // three like it always run.
                if (mediaItem != null) {
                    filter.setLayers(mediaItem.dynamicMitmaps.get(0))
                }
                // The listener captures this filter and the theme, so the slide is recomputed each
                // time the size changes.
                filter.setOnSizeChangedListener { width, height ->
                    slideTopB(
                        filter,
                        this,
                        width,
                        height
                    )
                }
                (pageFilters as ArrayList<GifFilter>).add(filter)
                val filter1 = GifFilter()
                filter1.setRange(TimeRange(1000, 2000))
                if (mediaItem != null) {
                    filter1.setLayers(mediaItem.dynamicMitmaps.get(1))
                }
                filter1.setOnSizeChangedListener { width, height ->
                    slideTopC(
                        filter1,
                        this,
                        width,
                        height
                    )
                }
                (pageFilters as ArrayList<GifFilter>).add(filter1)
                val filter2 = GifFilter()
                filter2.setRange(TimeRange(2000, 3000))
                if (mediaItem != null) {
                    filter2.setLayers(mediaItem.dynamicMitmaps.get(2))
                }
                filter2.setOnSizeChangedListener { width, height ->
                    slideTopRight(
                        filter2,
                        this,
                        width,
                        height
                    )
                }
                (pageFilters as ArrayList<GifFilter>).add(filter2)
                val filter3 = GifFilter()
                filter3.setRange(TimeRange(3000, 4000))
                if (mediaItem != null) {
                    filter3.setLayers(mediaItem.dynamicMitmaps.get(3))
                }
                filter3.setOnSizeChangedListener { width, height ->
                    slideTopA(
                        filter3,
                        this,
                        width,
                        height
                    )
                }
                (pageFilters as ArrayList<GifFilter>).add(filter3)
            }
        }
    }

    override fun getExtraLayer(index: Int): Void? {
        return null
    }

    override fun createFrames(origins: List<Bitmap>?): Boolean {
        // origins must be non-null and hold at least five bitmaps: the !! throws on null and
        // origins[4] throws on a shorter list.
        val item = addFrame(TimeRange(0, 1000, origins!![0]))
        item.setOnSizeChangedListener { width, height ->
            slideBottomA(
                item,
                this,
                width,
                height
            )
        }
        mFrames.add(item)

        val item1 = addFrame(
            TimeRange(
                1000,
                2000,
                origins[1]
            )
        )
        item1.setOnSizeChangedListener { width, height ->
            slideBottomB(
                item1,
                this,
                width,
                height
            )
        }
        mFrames.add(item1)
        val item2 = addFrame(
            TimeRange(
                2000,
                3000,
                origins[2]
            )
        )
        item2.setOnSizeChangedListener { width, height ->
            slideBottomLeft(
                item2,
                this,
                width,
                height
            )
        }
        mFrames.add(item2)
        // Shares 2000–3000 with item2, so two frames cover that slot, with opposite horizontal
        // offsets.
        val item3 = addFrame(
            TimeRange(
                2000,
                3000,
                origins[3]
            )
        )
        item3.setOnSizeChangedListener { width, height ->
            slideBottomRight(
                item3,
                this,
                width,
                height
            )
        }
        mFrames.add(item3)
        val item4 = addFrame(
            TimeRange(
                3000,
                4000,
                origins[4]
            )
        )
        item4.setOnSizeChangedListener { width, height ->
            slideBottomC(
                item4,
                this,
                width,
                height
            )
        }
        mFrames.add(item4)
        // Returns true on every call that gets this far.
        return true
    }

    /**
     * Frames get all their motion from the size-changed listeners set in createFrames, so no
     * per-frame update is done here.
     */
    override fun updateFrame(index: Int, frame: ActionTarget?) {}

    override fun createActions(
        currentTextureIndex: Int,
        actionDuration: Long
    ): ArrayList<ActionAnimation> {
        val actionAnimations = ArrayList<ActionAnimation>()
        // A single action spans the whole requested duration; toInt keeps only the low 32 bits, so
        // a duration above Int.MAX_VALUE wraps.
        actionAnimations.add(
            ActionBuilder(
                actionDuration.toInt(), width, height,
                true
            ).build()
        )
        return actionAnimations
    }
}
