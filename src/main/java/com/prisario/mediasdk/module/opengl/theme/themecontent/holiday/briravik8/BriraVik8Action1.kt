/*
 * Runs a theme action with three widgets that have no animation and two GIFs, each laid out by the
 * shape of the view. initGif creates both filters from the first two GIF lists and picks a layout
 * for each by comparing width with height. onSizeChanged repeats both choices with identical
 * values. drawAfterWidget draws the first filter and then the second. onDestroy releases them in
 * the same order after the superclass.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik8

import androidx.annotation.Keep
import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder

class BriraVik8Action1 @Keep constructor(index: Int, viewWidth: Int, viewHeight: Int) :
    ThemeAction3(index, 1200, 2500, 1200, true) {

    /**
     * In drawAfterWidget this filter is drawn before secondGifFilter.
     */
    private var firstGifFilter: GifFilter? = null
    private var secondGifFilter: GifFilter? = null

    init {
        // This block runs after the ThemeAction3 constructor, so stayTime and enterTime here are
        // the inherited values.
        stayAction = initStayAction()
        enterAnimation = initEnterAnimation()
        setZView(initZView())
        paddingCount = 1
    }

    override fun initStayAction(): ActionAnimation {
        return ActionBuilder(stayTime)
            .withVisible(true)
            .build()
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        // There are three rows, one for each slot set in initWidget. The two extra rows share 2.5
        // and 2.2 as their third and fourth values. They differ in their first value
        // (Float.MIN_VALUE, the smallest positive Float, against Float.MAX_VALUE) and in their
        // last value.
        return arrayOf(
            floatArrayOf(0f, 0f, 1f, 1f, 1f),
            floatArrayOf(
                Float.MIN_VALUE,
                Float.MAX_VALUE,
                2.5f,
                2.2f,
                2.2f
            ),
            floatArrayOf(
                Float.MAX_VALUE,
                Float.MAX_VALUE,
                2.5f,
                2.2f,
                2.0f
            )
        )
    }

    override fun initEnterAnimation(): ActionAnimation {
        return ActionBuilder(enterTime)
            .withVisible(true)
            .build()
    }

    override fun initWidget() {
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
        widgets[1] = buildNoneAnimationWidget()
        widgets[2] = buildNoneAnimationWidget()
    }

    override fun initGif(gifs: List<List<BitmapLayer>>, viewWidth: Int, viewHeight: Int) {
        // gifs must hold at least two lists, since both gifs[0] and gifs[1] are read and List.get
        // throws otherwise.
        super.initGif(gifs, viewWidth, viewHeight)
        firstGifFilter = GifFilter().apply {
            onCreate()
            setGifs(gifs[0])
            // The second layout value is negative in every branch: -0.8 when taller than wide,
            // -0.6 when wider, and -0.7 when square.
            if (viewWidth < viewHeight) {
                updateLayout(viewWidth, viewHeight, 0f, -0.8f, 1.2f)
            } else if (viewWidth > viewHeight) {
                updateLayout(viewWidth, viewHeight, 0f, -0.6f, 1.2f)
            } else {
                updateLayout(viewWidth, viewHeight, 0f, -0.7f, 1.8f)
            }
        }

        secondGifFilter = GifFilter().apply {
            onCreate()
            setGifs(gifs[1])
            // The wider and the square branches both give 0.6 and 3. Only a view taller than wide,
            // such as 1080x1920, gets 0.7 and 2.
            if (viewWidth < viewHeight) {
                updateLayout(viewWidth, viewHeight, 0f, 0.7f, 2f)
            } else if (viewWidth > viewHeight) {
                updateLayout(viewWidth, viewHeight, 0f, 0.6f, 3f)
            } else {
                updateLayout(viewWidth, viewHeight, 0f, 0.6f, 3f)
            }
        }
    }


    override fun drawAfterWidget() {
        // This order decides which GIF is drawn last: secondGifFilter follows firstGifFilter.
        firstGifFilter?.draw()
        secondGifFilter?.draw()
    }

    override fun onDestroy() {
        super.onDestroy()
        firstGifFilter?.onDestroy()
        secondGifFilter?.onDestroy()
    }

    override fun onSizeChanged(viewWidth: Int, viewHeight: Int) {
        // Both filters must exist first, since !! throws NullPointerException if initGif has not
        // run. Each block repeats its initGif branch values, so edit them in pairs.
        super.onSizeChanged(viewWidth, viewHeight)
        if (viewWidth < viewHeight) {
            firstGifFilter!!.updateLayout(viewWidth, viewHeight, 0f, -0.8f, 1.2f)
        } else if (viewWidth > viewHeight) {
            firstGifFilter!!.updateLayout(viewWidth, viewHeight, 0f, -0.6f, 1.2f)
        } else {
            firstGifFilter!!.updateLayout(viewWidth, viewHeight, 0f, -0.7f, 1.8f)
        }

        if (viewWidth < viewHeight) {
            secondGifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.7f, 2f)
        } else if (viewWidth > viewHeight) {
            secondGifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.6f, 3f)
        } else {
            secondGifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.6f, 3f)
        }
    }

}
