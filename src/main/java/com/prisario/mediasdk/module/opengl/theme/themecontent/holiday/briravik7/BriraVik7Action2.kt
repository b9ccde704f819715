/*
 * Runs a theme action with two widgets that have no animation, plus one GIF drawn through
 * drawAfterWidget. The init block builds the stay and enter animations and the z-view. initWidget
 * then fills the widget slots, and initGif creates and places the GIF filter. onSizeChanged
 * re-places the filter and onDestroy releases it after the superclass. The filter stays null until
 * initGif runs, so drawing and resizing skip it before then.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik7

import androidx.annotation.Keep
import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo

/**
 * The first constructor argument goes straight to ThemeAction3 as its first parameter, and the
 * other four values are fixed for this action.
 */
class BriraVik7Action2 @Keep constructor(viewWidth: Int, viewHeight: Int, time: Int) :
    ThemeAction3(time, 1200, 2500, 1200, true) {

    private var gifFilter: GifFilter? = null

    init {
        // This block runs after the ThemeAction3 constructor, so the stayTime and enterTime read
        // by these overrides are the inherited values.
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
        // There are two rows, matching the two slots that initWidget sets. Float.MAX_VALUE is the
        // largest finite Float.
        return arrayOf(
            floatArrayOf(0f, 0f, 1f, 1f, 1f),
            floatArrayOf(
                0f,
                Float.MAX_VALUE,
                1.5f,
                2.5f,
                2.5f
            ),
        )
    }

    override fun initEnterAnimation(): ActionAnimation {
        return ActionBuilder(enterTime)
            .withVisible(true)
            .build()
    }

    override fun initWidget() {
        // super.initWidget runs first, and the two slots are overwritten after it.
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
        widgets[1] = buildNoneAnimationWidget()
    }

    override fun initGif(gifs: List<List<BitmapLayer>>, viewWidth: Int, viewHeight: Int) {
        super.initGif(gifs, viewWidth, viewHeight)
        // gifs must hold at least one list, or gifs[0] throws. The orientation and values here are
        // repeated in onSizeChanged, so change both together.
        gifFilter = GifFilter().apply {
            onCreate()
            setGifs(gifs[0])
            updatePosition(viewWidth, viewHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 1.5f)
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
        // The first size change comes before initGif has created the filter.
        gifFilter?.updatePosition(viewWidth, viewHeight, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, 1.5f)
    }

}
