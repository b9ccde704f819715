/*
 * Holiday theme action with one static widget and one GIF overlay laid out along the bottom, with
 * a fixed last argument of 3f in any orientation. initGif builds the filter from the first layer
 * list, and drawAfterWidget paints it. onSizeChanged repeats the identical layout for the new
 * size, and onDestroy releases the filter. initGif must come before onSizeChanged, which
 * dereferences the filter with !!.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0

import androidx.annotation.Keep

import app.frame2.BitmapLayer

import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class BriraVik1Action2 @Keep constructor(x: Int, y: Int, textureIds: Int) :
    ThemeAction3(x, 1200, 2500, 1200, true) {
    init {
        this.width = width
        this.height = height

        this.stayAction = initStayAction()
        this.enterAnimation = initEnterAnimation()
        setZView(initZView())
        this.paddingCount = 1
    }

    private var firstGif: GifFilter? = null

    /**
     * Only gifs[0] is read, so one layer list is enough; an empty outer list throws
     * IndexOutOfBoundsException.
     */
    override fun initGif(gifs: MutableList<MutableList<BitmapLayer>>, width: Int, height: Int) {
        super.initGif(gifs, width, height)

        firstGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[0])
            layout(width, height, ORIENTATION.BOTTOM, 0f, 3f)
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
        // Draws nothing while firstGif is still null, that is, before initGif has assigned it.
        firstGif?.draw()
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
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)

        // Keep the anchor and 3f in step with initGif, or the overlay shifts after a resize.
        firstGif!!.layout(width, height, ORIENTATION.BOTTOM, 0f, 3f)
    }
}
