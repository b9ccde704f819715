/*
 * Runs a theme action with three widgets that have no animation and one GIF whose layout depends
 * on the shape of the view. Construction builds the stay and enter animations and the z-view, and
 * initWidget fills the three widget slots. initGif creates the filter and lays it out by comparing
 * width with height. onSizeChanged repeats that three-way choice with the same values.
 * drawAfterWidget draws the filter once it exists, and onDestroy releases it after the superclass.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik8

import androidx.annotation.Keep
import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder

class BriraVik8Action0 @Keep constructor(index: Int, viewWidth: Int, viewHeight: Int) :
    ThemeAction3(index, 1200, 2500, 1200, true) {

    private var gifFilter: GifFilter? = null

    /**
     * This block runs after the ThemeAction3 constructor, so the overrides read the inherited
     * stayTime and enterTime.
     */
    init {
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
        // There are three rows, one for each slot set in initWidget. Float.MIN_VALUE is the
        // smallest positive Float, so it compares greater than 0f and is not negative.
        return arrayOf(
            floatArrayOf(0f, 0f, 1f, 1f, 1f),
            floatArrayOf(
                Float.MIN_VALUE,
                Float.MIN_VALUE,
                1.5f,
                1.8f,
                2.2f
            ),
            floatArrayOf(
                Float.MAX_VALUE,
                Float.MIN_VALUE,
                1.5f,
                1.8f,
                2.2f
            )
        )
    }

    override fun initEnterAnimation(): ActionAnimation {
        return ActionBuilder(enterTime)
            .withVisible(true)
            .build()
    }

    override fun initWidget() {
        // super.initWidget runs first, and the three slots set after it match the three rows of
        // getWidgetsMeta.
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
        widgets[1] = buildNoneAnimationWidget()
        widgets[2] = buildNoneAnimationWidget()
    }

    override fun initGif(gifs: List<List<BitmapLayer>>, viewWidth: Int, viewHeight: Int) {
        super.initGif(gifs, viewWidth, viewHeight)
        gifFilter = GifFilter().apply {
            onCreate()
            // gifs must hold at least one list, or gifs[0] throws.
            setGifs(gifs[0])
            // For example, 1080x1920 is taller than wide and gets 0.7 and 2.2. A 1920x1080 view
            // gets 0.5 and 2.2. An equal 1080x1080 view falls to the else branch and gets 0.6 and
            // 3.
            if (viewWidth < viewHeight) {
                updateLayout(viewWidth, viewHeight, 0f, 0.7f, 2.2f)
            } else if (viewWidth > viewHeight) {
                updateLayout(viewWidth, viewHeight, 0f, 0.5f, 2.2f)
            } else {
                updateLayout(viewWidth, viewHeight, 0f, 0.6f, 3f)
            }
        }
    }


    override fun drawAfterWidget() {
        gifFilter?.draw()
    }

    override fun onDestroy() {
        super.onDestroy()
        gifFilter?.onDestroy()
    }

    /**
     * initGif must run first, since !! throws NullPointerException while gifFilter is null. The
     * three branches repeat the initGif values, so edit the two methods together.
     */
    override fun onSizeChanged(viewWidth: Int, viewHeight: Int) {
        super.onSizeChanged(viewWidth, viewHeight)
        if (viewWidth < viewHeight) {
            gifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.7f, 2.2f)
        } else if (viewWidth > viewHeight) {
            gifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.5f, 2.2f)
        } else {
            gifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.6f, 3f)
        }
    }

}
