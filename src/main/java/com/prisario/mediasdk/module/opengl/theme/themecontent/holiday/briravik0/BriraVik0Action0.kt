/*
 * Holiday theme action that shows one static widget and draws two GIF overlays over the frame, one
 * anchored bottom-right and one anchored top-left. The base class drives it through its hooks.
 * initGif builds both filters from the first two layer lists, and drawAfterWidget paints them.
 * onSizeChanged re-applies the same layouts, and onDestroy releases the filters. initGif must run
 * before onSizeChanged, which dereferences both filters with !!.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0

import androidx.annotation.Keep

import app.frame2.BitmapLayer

import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class BriraVik0Action0 @Keep constructor(x: Int, y: Int, textureIds: Int) :
    ThemeAction3(x, 1200, 2500, 1200, true) {
    init {
        this.width = width
        this.height = height

        this.stayAction = initStayAction()
        this.enterAnimation = initEnterAnimation()
        setZView(initZView())
        this.paddingCount = 1
    }

    /**
     * Null until initGif runs. These initializers execute after the super constructor and after
     * the init block above, so a filter assigned during either would be reset to null here.
     */
    private var firstGif: GifFilter? = null
    private var secondGif: GifFilter? = null

    /**
     * Needs gifs to hold at least two layer lists; with fewer, gifs[1] throws
     * IndexOutOfBoundsException.
     */
    override fun initGif(gifs: MutableList<MutableList<BitmapLayer>>, width: Int, height: Int) {
        super.initGif(gifs, width, height)

        firstGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[0])
            layout(width, height, ORIENTATION.RIGHT_BOTTOM, 0f, 1f)
        }

        secondGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[1])
            layout(width, height, ORIENTATION.LEFT_TOP, 0f, 1f)
        }
    }

    override fun initWidget() {
        super.initWidget()

        widgets[0] = buildNoneAnimationWidget()
    }

    override fun initEnterAnimation(): ActionAnimation {
        return ActionBuilder(enterTime).withVisible(true).build()
    }

    override fun initStayAction(): ActionAnimation {
        return ActionBuilder(stayTime).withVisible(true).build()
    }

    override fun drawAfterWidget() {
        // The first GIF is drawn before the second, so the top-left overlay is painted last.
        firstGif?.draw()
        secondGif?.draw()
    }


    override fun getWidgetsMeta(): Array<FloatArray> {

        return arrayOf(
            // 大小焦距角度亮度
            floatArrayOf(0f, 0f, 1f, 1f, 1f)
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        firstGif?.onDestroy()
        secondGif?.onDestroy()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)

        // Uses the same anchors and last argument as initGif; change both places together or the
        // overlays move after a resize.
        firstGif!!.layout(width, height, ORIENTATION.RIGHT_BOTTOM, 0f, 1f)
        secondGif!!.layout(width, height, ORIENTATION.LEFT_TOP, 0f, 1f)
    }
}
