/*
 * Adds one GIF overlay to the padding-based text action inherited from SinglePaddingAction.
 * initGif creates the filter, loads the first frame list and sizes it. drawAfterWidget draws it
 * except in OUT status, and onSizeChanged reapplies the sizing. onDestroy releases it after the
 * base cleanup. While the filter is null, each of these steps skips it.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel19

import androidx.annotation.Keep
import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus
import com.prisario.mediasdk.module.opengl.theme.action.SinglePaddingAction

class Travel19TextAction3 @Keep constructor(width: Int, height: Int, type: Int) :
    SinglePaddingAction(width, height, type) {
    private var gifFilter: GifFilter? = null
    /**
     * Entries 0 and 1 feed the first two adjustScaling arguments, and one of entries 2 to 4 fills
     * both of the last two. All three are 5f, so every aspect gives 5f.
     */
    private val gifMeta = floatArrayOf(0f, 0.75f, 5f, 5f, 5f)

    override fun drawAfterWidget() {
        if (status != ActionStatus.OUT) {
            gifFilter?.draw()
        }
    }

    override fun initGif(gifs: List<List<BitmapLayer>>, w: Int, h: Int) {
        super.initGif(gifs, w, h)
        val filter = GifFilter()
        this.gifFilter = filter
        // Portrait picks 2 and landscape picks 3. Square picks 4 only when row 0 of
        // getWidgetsMeta, which comes from the base class here, has more than four entries,
        // otherwise 3.
        val index = when {
            w < h -> 2
            w == h -> if (getWidgetsMeta()[0].size > 4) 4 else 3
            else -> 3
        }
        filter.apply {
            onCreate()
            // Only gifs[0] is read, so an empty gifs list throws IndexOutOfBoundsException here.
            initFrames(gifs[0])
            adjustScaling(w, h, gifMeta[0], gifMeta[1], gifMeta[index], gifMeta[index])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        gifFilter?.onDestroy()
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
        // run skips the resize when initGif has not yet created the filter.
        gifFilter?.run {
            adjustScaling(
                width,
                height,
                gifMeta[0],
                gifMeta[1],
                gifMeta[index],
                gifMeta[index]
            )
        }
    }
}
