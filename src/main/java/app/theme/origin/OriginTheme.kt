/*
 * Builds a one-level theme that lasts one second. Each frame draws a base filter, then four GIF
 * overlays placed by orientation, then the animated action targets. initFilters must run first,
 * because it fills globalizedGifOriginFilters. It gives each GIF filter one layer list and an
 * origin that is worked out again whenever the filter's size changes. applyAnimateAction picks a
 * target's animation from the shape of its image. createActions splits each unit into three steps
 * that add up to 1000 ms, plus an optional tail step.
 */
package app.theme.origin

import app.frame2.BitmapLayer
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import theme.ThemeBase

open class OriginTheme : ThemeBase() {

    override fun getLevelCount(): Int {
        return 1
    }

    /**
     * The level argument is ignored, so every level gets the same range. Its 1000 matches
     * getDuration.
     */
    override fun getTimeRange(level: Int): TimeRange {
        return TimeRange(0, 1000, 0, 0, 1000)
    }

    override fun initFilters(list: MutableList<MutableList<BitmapLayer>>?, level: Int) {
        val d1 = GifFilter()
        val d2 = GifFilter()
        val d3 = GifFilter()
        val d4 = GifFilter()
        globalizedGifOriginFilters = listOf(d1, d2, d3, d4)
        val params = listOf(
            ORIENTATION.LEFT_TOP,
            ORIENTATION.LEFT_BOTTOM,
            ORIENTATION.RIGHT_TOP,
            ORIENTATION.RIGHT_BOTTOM
        )
        // list must hold at least four layer lists, because each filter takes the entry at its own
        // index. Filters 0, 1 and 3 take LEFT_TOP, LEFT_BOTTOM and RIGHT_BOTTOM from params.
        globalizedGifOriginFilters.forEachIndexed { index, filter ->
            filter.setLayers(list!![index])
            if (index == 2) {
                // The third filter's origin depends on portrait or landscape size
                filter.setOnSizeChangedListener { width, height ->
                    if (width < height) {
                        // Example: a 1080x1920 size gives TOP. A 1920x1080 or square size falls
                        // through to RIGHT_TOP.
                        filter.setOrigin(width, height, ORIENTATION.TOP, 0f, 1f)
                    } else {
                        filter.setOrigin(width, height, ORIENTATION.RIGHT_TOP, 0f, 1f)
                    }
                }
            } else {
                filter.setOnSizeChangedListener { width, height ->
                    filter.setOrigin(width, height, params[index], 0f, 1f)
                }
            }
            // The size listener is attached before onCreate and before the first onSizeChanged
            // call, which passes the current view size.
            filter.onCreate()
            filter.onSizeChanged(viewWidth, viewHeight)
        }
    }

    override fun applyAnimateAction(level: Int, target: ActionTarget?) {
        if (target == null) return
        // Portrait images scale. Landscape images move from BOTTOM with 3f, and square ones with
        // 2f. For example, a 720x1280 image takes the scale branch.
        if (target.getImageWidth() < target.getImageHeight()){
            target.setScaleAnimation(0f, 0.6f, 2f)
        } else if (target.getImageWidth() > target.getImageHeight()){
            target.setMoveAnimation(ORIENTATION.BOTTOM, 0f, 3f)
        } else {
            target.setMoveAnimation(ORIENTATION.BOTTOM, 0f, 2f)
        }
    }

    /**
     * Drawing runs in a fixed order: the base filter, then the GIF overlays when the list is
     * non-empty, then the action targets.
     */
    override fun onDrawFrame(frame: Int) {
        baseFilter.drawFrame()
        if (!ArrayUtils.isEmpty(globalizedGifOriginFilters)){
            for (filter in globalizedGifOriginFilters) {
                filter.draw()
            }
        }
        for (layer in actionTargets) {
            // The modulo wraps the frame index. With frameCount 30, frame 45 plays frame 15.
            // frameCount must be nonzero.
            layer.onDrawFrame(frame % frameCount)
        }
    }

    override fun getDuration(): Int {
        return 1000
    }

    override fun createActions(level: Int, unitDuration: Long): ArrayList<ActionAnimation> {
        val l = ArrayList<ActionAnimation>()
        // The three steps take 134 + 733 + 133 = 1000 ms, the same as getDuration. The first step
        // is anchored at (0,1) and the third at (1,0).
        l.add(ActionBuilder(134, viewWidth, viewHeight, true).withAnchor(0f, 1f).build())
        l.add(ActionBuilder(733, viewWidth, viewHeight, true).build())
        l.add(ActionBuilder(133, viewWidth, viewHeight, true).withAnchor(1f, 0f).build())

        // Covers the time beyond the first 1000 ms
        if (unitDuration > 1000){
            // Example: a unitDuration of 1500 adds a fourth step of 500 ms. A unitDuration of
            // exactly 1000 adds none.
            l.add(ActionBuilder((unitDuration - 1000).toInt(), viewWidth, viewHeight, true).build())
        }

        return l
    }
}
