/*
 * Holiday theme action showing one static widget and two GIF overlays. One is anchored top-right,
 * with a last layout argument that depends on orientation. The other sits bottom-left with a fixed
 * value. initGif creates both from the first two layer lists, and drawAfterWidget paints the
 * top-right one, then the bottom-left one. onSizeChanged reapplies both layouts, and onDestroy
 * releases them. Since onSizeChanged uses !!, a resize before initGif throws NullPointerException.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0

import androidx.annotation.Keep

import app.frame2.BitmapLayer

import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class BriraVik1Action1 @Keep constructor(x: Int, y: Int, textureIds: Int) :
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
    private var secondGif: GifFilter? = null

    /**
     * Reads gifs[0] and gifs[1], so fewer than two layer lists throws IndexOutOfBoundsException.
     */
    override fun initGif(gifs: MutableList<MutableList<BitmapLayer>>, width: Int, height: Int) {
        super.initGif(gifs, width, height)

        firstGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[0])
            // Only strictly portrait frames, for example 1080x1920, use 1f; landscape 1920x1080
            // and square 1080x1080 both use 1.5f.
            if (width < height){
                layout(width, height, ORIENTATION.RIGHT_TOP, 0f, 1f)
            }else{
                layout(width, height, ORIENTATION.RIGHT_TOP, 0f, 1.5f)
            }
        }

        secondGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[1])
            // This overlay keeps 1.2f in every orientation.
            layout(width, height, ORIENTATION.LEFT_BOTTOM, 0f, 1.2f)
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

        // Same test as initGif, so rotating from 1080x1920 to 1920x1080 switches the top-right
        // overlay from 1f to 1.5f.
        if (width < height) {
            firstGif!!.layout(width, height, ORIENTATION.RIGHT_TOP, 0f, 1f)
        } else {
            firstGif!!.layout(width, height, ORIENTATION.RIGHT_TOP, 0f, 1.5f)
        }
        secondGif!!.layout(width, height, ORIENTATION.LEFT_BOTTOM, 0f, 1.2f)
    }
}
