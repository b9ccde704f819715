/*
 * Shows one unanimated text widget with two GIF overlays drawn after it. initGif creates one
 * GifFilter per gifsMeta row, feeds it one frame list and sizes it. drawAfterWidget draws the
 * filters unless the status is OUT, onSizeChanged resizes them with the same column rule, and
 * onDestroy releases them after the base cleanup. gifFilters stays null until initGif runs, so the
 * other three methods skip the GIFs before then.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel19

import androidx.annotation.Keep
import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import stay.StayAction

class Travel19TextAction1 @Keep constructor(width: Int, height: Int, type: Int) :
    ThemeAction3(width, height, type, false, true) {
    companion object {
        private var widgetsMeta = arrayOf(
            floatArrayOf(0.0f, -0.7f, 2f, 4f, 4f),
        )
    }

    private var gifFilters: Array<GifFilter>? = null
    /**
     * Row i sizes filter i. Entries 0 and 1 become the first two adjustScaling arguments, and one
     * of columns 2 to 4 fills both of the last two. Every column holds 5f, so each orientation
     * yields 5f.
     */
    private val gifsMeta = arrayOf(
        floatArrayOf(-0.75f, 0.75f, 5f, 5f, 5f),
        floatArrayOf(0.75f, 0.75f, 5f, 5f, 5f),
    )

    override fun drawAfterWidget() {
        if (status != ActionStatus.OUT) {
            gifFilters?.forEach {
                it.draw()
            }
        }
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        return Companion.widgetsMeta
    }

    override fun initGif(gifs: List<List<BitmapLayer>>, w: Int, h: Int) {
        super.initGif(gifs, w, h)
        val filters = arrayOf(GifFilter(), GifFilter())
        this.gifFilters = filters
        // Portrait picks column 2 and landscape picks 3. Square picks 4 when widget row 0 has more
        // than four entries, otherwise 3. Row 0 here has five entries, so a 1080x1080 surface
        // picks column 4.
        val index = when {
            w < h -> 2
            w == h -> if (getWidgetsMeta()[0].size > 4) 4 else 3
            else -> 3
        }
        filters[0].apply {
            onCreate()
            // gifs must hold at least two lists: gifs[0] feeds this filter and gifs[1] feeds the
            // next, and a shorter list throws IndexOutOfBoundsException.
            initFrames(gifs[0])
            val values = gifsMeta[0]
            adjustScaling(
                w,
                h,
                values[0],
                values[1],
                values[index],
                values[index]
            )
        }
        filters[1].apply {
            onCreate()
            initFrames(gifs[1])
            val values = gifsMeta[1]
            adjustScaling(
                w,
                h,
                values[0],
                values[1],
                values[index],
                values[index]
            )
        }
    }

    override fun initStayAction(): ActionAnimation {
        return StayAction(stayTime, false, 3f, 0.1f, 1.1f)
    }

    override fun initWidget() {
        super.initWidget()
        // Replaces slot 0 with a widget that has no animation, after the base setup returns.
        widgets[0] = buildNoneAnimationWidget()
    }

    override fun onDestroy() {
        super.onDestroy()
        gifFilters?.forEach {
            it.onDestroy()
        }
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        val index = when {
            width < height -> 2
            width == height -> {
                if (getWidgetsMeta()[0].size > 4) 4 else 3
            }
            else -> 3
        }
        // i pairs each filter with the gifsMeta row of the same index, matching the two-entry
        // order set up in initGif.
        var i = 0
        gifFilters?.forEach {
            val values = gifsMeta[i]
            it.adjustScaling(width, height, values[0], values[1], values[index], values[index])
            i++
        }
    }
}
