/*
 * Holiday theme action with one static widget and two GIF overlays, the first in the top-left
 * corner and the second along the bottom. Control flows through the base-class hooks. initGif
 * builds both filters, and drawAfterWidget paints them in that order. onSizeChanged recomputes
 * both layouts, and onDestroy frees the filters. onSizeChanged requires initGif to have run, since
 * it applies !! to both fields.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0

import androidx.annotation.Keep

import app.frame2.BitmapLayer

import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

/**
 * Same layout as BriraVik0Action1, except the first GIF is anchored top-left instead of
 * top-right. Timings are enter 1200, stay 2500 and exit 1200.
 */
class BriraVik0Action3 @Keep constructor(x: Int, y: Int, textureIds: Int) :
    ThemeAction3(x, 1200, 2500, 1200, true) {
    /**
     * Runs after the ThemeAction3 constructor, so the inherited enterTime and stayTime read by the
     * two init calls already hold whatever the base set.
     */
    init {
        this.width = width
        this.height = height

        this.stayAction = initStayAction()
        this.enterAnimation = initEnterAnimation()
        setZView(initZView())
        this.paddingCount = 1
    }

    /**
     * Declared after init, so their null initializers run after it; a value assigned to these
     * before construction finishes would be cleared.
     */
    private var firstGif: GifFilter? = null
    private var secondGif: GifFilter? = null

    /**
     * gifs must contain at least two layer lists, since both gifs[0] and gifs[1] are read.
     */
    override fun initGif(gifs: MutableList<MutableList<BitmapLayer>>, width: Int, height: Int) {
        super.initGif(gifs, width, height)

        firstGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[0])
            layout(width, height, ORIENTATION.LEFT_TOP, 0f, 1f)
        }

        secondGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[1])
            // A 1280x720 frame takes the 2f branch, while 720x1280 and 720x720 both take 1.2f.
            if (width > height){
                layout(width, height, ORIENTATION.BOTTOM, 0f, 2f)
            }else{
                layout(width, height, ORIENTATION.BOTTOM, 0f, 1.2f)
            }
        }
    }

    override fun initWidget() {
        super.initWidget()

        // Assigned after super.initWidget() returns, so this widget is what slot 0 ends up
        // holding.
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


    /**
     * One meta row, matching the single widget slot assigned in initWidget.
     */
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

        // Must mirror the anchors and values in initGif, or a resize moves the overlays.
        firstGif!!.layout(width, height, ORIENTATION.LEFT_TOP, 0f, 1f)
        if (width > height) {
            secondGif!!.layout(width, height, ORIENTATION.BOTTOM, 0f, 2f)
        } else {
            secondGif!!.layout(width, height, ORIENTATION.BOTTOM, 0f, 1.2f)
        }
    }
}
