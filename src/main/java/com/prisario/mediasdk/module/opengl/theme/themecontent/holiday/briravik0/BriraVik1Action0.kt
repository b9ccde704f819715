/*
 * Holiday theme action with two static widgets and a single GIF overlay anchored top-left. The
 * overlay's last layout argument is larger only for square frames. initGif builds the filter from
 * the first layer list, and drawAfterWidget draws it. onSizeChanged redoes the layout with the
 * same square test, and onDestroy releases the filter. onSizeChanged needs initGif to have run
 * because of its !! dereference.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik0

import androidx.annotation.Keep

import app.frame2.BitmapLayer

import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class BriraVik1Action0 @Keep constructor(x: Int, y: Int, textureIds: Int) :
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
     * Only gifs[0] is read, so one non-empty outer list is enough.
     */
    override fun initGif(gifs: MutableList<MutableList<BitmapLayer>>, width: Int, height: Int) {
        super.initGif(gifs, width, height)

        firstGif = GifFilter().apply {
            onCreate()
            setLayers(gifs[0])
            // Exact equality only: 1080x1080 takes 2f, while 1080x1081 or 1920x1080 take 1f.
            if (width == height){
                layout(width, height, ORIENTATION.LEFT_TOP, 0f, 2f)
            }else{
                layout(width, height, ORIENTATION.LEFT_TOP, 0f, 1f)
            }
        }
    }

    override fun initWidget() {
        super.initWidget()

        // Both slots are replaced after super.initWidget(), so these are what slots 0 and 1 hold
        // when it returns.
        widgets[0] = buildNoneAnimationWidget()
        widgets[1] = buildNoneAnimationWidget()
    }

    override fun initEnterAnimation(): ActionAnimation {
        return ActionBuilder(enterTime).withVisible(true).build()
    }

    override fun initStayAction(): ActionAnimation {
        return ActionBuilder(stayTime).withVisible(true).build()
    }

    override fun drawAfterWidget() {
        firstGif?.draw()
    }


    /**
     * Two rows here, one per widget slot filled in initWidget. The second row differs from the
     * first in every value except the leading 0f.
     */
    override fun getWidgetsMeta(): Array<FloatArray> {

        return arrayOf(
            // 大小焦距角度亮度
            floatArrayOf(0f, 0f, 1f, 1f, 1f),
            floatArrayOf(0f, Float.MAX_VALUE, 1.5f, 3f, 2f)
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        firstGif?.onDestroy()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)

        // Repeats the square test from initGif, so a resize from 1080x1920 to 1080x1080 switches
        // the overlay to 2f.
        if (width == height) {
            firstGif!!.layout(width, height, ORIENTATION.LEFT_TOP, 0f, 2f)
        } else {
            firstGif!!.layout(width, height, ORIENTATION.LEFT_TOP, 0f, 1f)
        }
    }
}
