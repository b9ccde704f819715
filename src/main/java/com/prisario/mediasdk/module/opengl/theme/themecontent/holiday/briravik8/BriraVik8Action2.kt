/*
 * Runs a theme action with two widgets that have no animation and one GIF laid out by the shape of
 * the view. Construction builds the stay and enter animations and the z-view, and initWidget fills
 * both slots. initGif creates the filter from the first GIF list and chooses a layout by comparing
 * width with height. onSizeChanged repeats that choice. drawAfterWidget draws the filter once it
 * exists, and onDestroy releases it after the superclass.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik8

import androidx.annotation.Keep
import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder

class BriraVik8Action2 @Keep constructor(index: Int, viewWidth: Int, viewHeight: Int) :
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
        // There are two rows, one for each slot set in initWidget. Float.MIN_VALUE is the smallest
        // positive Float, not a negative value.
        return arrayOf(
            floatArrayOf(0f, 0f, 1f, 1f, 1f),
            floatArrayOf(
                0f,
                Float.MIN_VALUE,
                1.2f,
                1.6f,
                1.6f
            )
        )
    }

    override fun initEnterAnimation(): ActionAnimation {
        return ActionBuilder(enterTime)
            .withVisible(true)
            .build()
    }

    override fun initWidget() {
        // super.initWidget runs first, and both slots are overwritten after it.
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
        widgets[1] = buildNoneAnimationWidget()
    }

    /**
     * The layout values match BriraVik8Action0: portrait 0.7/2.2, landscape 0.5/2.2, square
     * 0.6/3.
     */
    override fun initGif(gifs: List<List<BitmapLayer>>, viewWidth: Int, viewHeight: Int) {
        super.initGif(gifs, viewWidth, viewHeight)
        gifFilter = GifFilter().apply {
            onCreate()
            // gifs must hold at least one list, or gifs[0] throws.
            setGifs(gifs[0])
            // For example, a 720x1280 view takes the first branch and a 1280x720 view takes the
            // second. Only exactly equal sides reach the else branch.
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

    override fun onSizeChanged(viewWidth: Int, viewHeight: Int) {
        super.onSizeChanged(viewWidth, viewHeight)
        // initGif must run first, since !! throws NullPointerException while gifFilter is null.
        // These branches must keep the same values as initGif.
        if (viewWidth < viewHeight) {
            gifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.7f, 2.2f)
        } else if (viewWidth > viewHeight) {
            gifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.5f, 2.2f)
        } else {
            gifFilter!!.updateLayout(viewWidth, viewHeight, 0f, 0.6f, 3f)
        }
    }

}
