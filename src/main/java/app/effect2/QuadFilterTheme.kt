/*
 * Plays four GIF layer panels one after another over a frame timeline cut into 2240-frame
 * segments. Each panel has its own zoom, applied whenever its size changes. initPanels builds four
 * GifFilters from frames 0 to 3 and appends them to filters; resetPanels gives filters a new empty
 * list after the base reset. onDrawFrame hides filters from the base pass and then sets the frame
 * only on the panel whose segment holds currentFrame. getTimeRange and applyAnimation handle
 * indices 0 and 1.
 */
package app.effect2

import config.AppConfig
import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.FrameState
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import move.RotateMoveTheme

class QuadFilterTheme : RotateMoveTheme() {

    /**
     * With a 9:16 ratio the panel zooms 1.6x toward the right top; every other ratio uses 2x.
     */
    private fun applyRightTopZoom(gifFilter: GifFilter, width: Int, height: Int) {
        if (AppConfig.ratioType == RatioType._9_16) {
            gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.RIGHT_TOP, 0f, 1.6f)
        } else {
            gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.RIGHT_TOP, 0f, 2f)
        }
    }

    /**
     * Always zooms 4x from the bottom, whatever the size.
     */
    private fun applyBottomZoom(gifFilter: GifFilter, width: Int, height: Int) {
        gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 4f)
    }

    /**
     * Landscape gets 2x, portrait 1.2x and square 1.5x.
     */
    private fun applyBottomZoomByCompare(gifFilter: GifFilter, width: Int, height: Int) {
        if (width > height) {
            gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2f)
        } else if (width < height) {
            gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 1.2f)
        } else {
            gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 1.5f)
        }
    }

    /**
     * Portrait gets 2x, while landscape and square get 3x.
     */
    private fun applyBottomZoomAlt(gifFilter: GifFilter, width: Int, height: Int) {
        if (width < height) {
            gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 2f)
        } else {
            gifFilter.adjustScalingByOrientation(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0f, 3f)
        }
    }

    override fun getTimeRange(i: Int): TimeRange? {
        // Index 0 covers the first panel's segment. Any other index, negatives included, gets 6720
        // to 11200, which is the span of the fourth panel.
        if (i == 0) {
            return TimeRange(0, 2240)
        }
        return TimeRange(6720, 11200)
    }


    /**
     * frames must be non-null and hold at least four lists, and filters must accept add. The
     * listener is set before onSizeChanged, so the first sizing call already applies the panel's
     * zoom.
     */
    override fun initPanels(frames: List<List<BitmapLayer>>?, index: Int) {
        GifFilter().also { gifFilter ->
            gifFilter.setLayers(frames!![0])
            gifFilter.setOnSizeChangedListener { width: Int, height: Int -> applyRightTopZoom(gifFilter, width, height) }
            gifFilter.onCreate()
            gifFilter.onSizeChanged(mWidth, mHeight)
            filters.add(gifFilter)
        }
        GifFilter().also { gifFilter ->
            gifFilter.setLayers(frames[1])
            gifFilter.setOnSizeChangedListener { width: Int, height: Int -> applyBottomZoom(gifFilter, width, height) }
            gifFilter.onCreate()
            gifFilter.onSizeChanged(mWidth, mHeight)
            filters.add(gifFilter)
        }
        GifFilter().also { gifFilter ->
            gifFilter.setLayers(frames[2])
            gifFilter.setOnSizeChangedListener { width: Int, height: Int -> applyBottomZoomByCompare(gifFilter, width, height) }
            gifFilter.onCreate()
            gifFilter.onSizeChanged(mWidth, mHeight)
            filters.add(gifFilter)
        }
        GifFilter().also { gifFilter ->
            gifFilter.setLayers(frames[3])
            gifFilter.setOnSizeChangedListener { width: Int, height: Int -> applyBottomZoomAlt(gifFilter, width, height) }
            gifFilter.onCreate()
            gifFilter.onSizeChanged(mWidth, mHeight)
            filters.add(gifFilter)
        }
    }

    override fun applyAnimation(eventTime: Int, widgetTimeExample: FrameState) {
        // 0 zooms 4x from the bottom. 1 zooms from the left top: 1.5x for portrait or landscape,
        // 2x for square. Other values leave the frame state unchanged.
        when (eventTime) {
            0 -> widgetTimeExample.adjustScalingByOrientation(AnimateInfo.ORIENTATION.BOTTOM, 0f, 4f)
            1 -> if (mWidth < mHeight) {
                widgetTimeExample.adjustScalingByOrientation(AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 1.5f)
            } else if (mWidth > mHeight) {
                widgetTimeExample.adjustScalingByOrientation(AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 1.5f)
            } else {
                widgetTimeExample.adjustScalingByOrientation(AnimateInfo.ORIENTATION.LEFT_TOP, 0f, 2f)
            }

        }
    }

    override fun resetPanels(item: MediaItem?, index: Int) {
        super.resetPanels(item, index)
        // A fresh list makes the next initPanels fill indices 0 to 3 again instead of adding to
        // the old filters.
        this.filters = ArrayList()
    }

    override fun onDrawFrame(i: Int) {
        // Hide the panels from the base draw pass, then draw only the one for the current segment
        val filters = this.filters
        this.filters = null
        super.onDrawFrame(i)
        this.filters = filters
        // For example, currentFrame 3000 drives panel 1. Anything from 6720 up drives panel 3,
        // with no upper limit.
        if (currentFrame < 2240) {
            filters[0].setFrame(currentFrame)
        } else if (currentFrame < 4480) {
            filters[1].setFrame(currentFrame)
        } else if (currentFrame < 6720) {
            filters[2].setFrame(currentFrame)
        } else {
            filters[3].setFrame(currentFrame)
        }
    }
}
