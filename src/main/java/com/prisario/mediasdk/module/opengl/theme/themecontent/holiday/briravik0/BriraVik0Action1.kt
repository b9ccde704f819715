/*
 * Holiday theme action with one static widget and two GIF overlays. The first is pinned top-right,
 * and the second sits along the bottom with a last layout argument that depends on orientation.
 * initGif creates and lays out both filters, and drawAfterWidget draws the first, then the second.
 * onSizeChanged repeats the layout for the new size, and onDestroy releases both filters.
 * onSizeChanged dereferences both filters with !!, so initGif has to have run first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0

import androidx.annotation.Keep

import app.frame2.BitmapLayer

import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class BriraVik0Action1 @Keep constructor(x: Int, y: Int, textureIds: Int) :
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
     * gifs[0] feeds the corner overlay and gifs[1] the bottom one, so at least two layer lists are
     * required.
     */
    override fun initGif(gifs: MutableList<MutableList<BitmapLayer>>, width: Int, height: Int) {
        super.initGif(gifs, width, height)

        firstGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[0])
            layout(width, height, ORIENTATION.RIGHT_TOP, 0f, 1f)
        }

        secondGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[1])
            // Only a frame strictly wider than tall gets 2f, for example 1920x1080; a square
            // 1080x1080 or a portrait 1080x1920 falls through to 1.2f.
            if (width > height){
                layout(width, height, ORIENTATION.BOTTOM, 0f, 2f)
            }else{
                layout(width, height, ORIENTATION.BOTTOM, 0f, 1.2f)
            }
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

    /**
     * The null-safe calls make this a no-op until initGif has assigned the filters.
     */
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

        firstGif!!.layout(width, height, ORIENTATION.RIGHT_TOP, 0f, 1f)
        // Same test as in initGif, so rotating from 1080x1920 to 1920x1080 switches the bottom
        // overlay from 1.2f to 2f.
        if (width > height) {
            secondGif!!.layout(width, height, ORIENTATION.BOTTOM, 0f, 2f)
        } else {
            secondGif!!.layout(width, height, ORIENTATION.BOTTOM, 0f, 1.2f)
        }
    }
}
