/*
 * Slides a bitmap horizontally across the output and draws two GIF overlay layers on top of it.
 * The constructor stores the size and builds the stay, enter and out animations. initGif has to
 * run before the overlays appear, because drawing, resizing and destroying all skip layers that
 * are still null. adjustImageScaling scales the bitmap to cover the output and writes the enlarged
 * vertices into the shared vertex buffer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.daily.daily1

import androidx.annotation.Keep
import app.frame2.BitmapLayer
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.BaseThemeAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class MoveLeftAction @Keep constructor(duration: Int, width: Int, height: Int) : BaseThemeAction(duration, duration, 40, 40, false) {
    private var firstLayer: GifFilter? = null
    private var secondLayer: GifFilter? = null

    init {
        this.width = width
        this.height = height
        stayAction = initStayAction()
        this.enterAnimation = initEnterAnimation()
        this.outAnimation = initOutAnimation()
        zView = initZView()
    }

    override fun initGif(gifFilter: MutableList<MutableList<BitmapLayer>>?, width: Int, height: Int) {
        firstLayer = GifFilter()
        firstLayer!!.onCreate()
        // gifFilter must be non-null and hold at least two frame lists, otherwise this line or the
        // next setFrames call throws.
        firstLayer!!.setFrames(gifFilter!![0])
        secondLayer = GifFilter()
        secondLayer!!.onCreate()
        secondLayer!!.setFrames(gifFilter[1])

        // The top-left layer uses scale 2 on square output and 1.5 otherwise, and onSizeChanged
        // repeats this rule.
        firstLayer?.setLayout(width, height, ORIENTATION.LEFT_TOP, 0.0f,if (width == height) 2f else 1.5f)
        secondLayer?.setLayout(width, height, ORIENTATION.BOTTOM, 0.0f, 2f)
    }

    /**
     * Enter moves X from 0.5 to -0.5, while out and stay both hold X at -0.5 for 40, so the image
     * rests where enter left it.
     */
    override fun initEnterAnimation() = ActionBuilder(this.enterTime).withStartX(0.5f).withEndX(-0.5f).build()
    override fun initOutAnimation() = ActionBuilder(40).withStartX(-0.5f).withEndX(-0.5f).build()
    override fun initStayAction() = ActionBuilder(40).withStartX(-0.5f).withEndX(-0.5f).build()

    /**
     * 设置图片的显示效果
     */
    override fun adjustImageScaling(outputWidth: Int, outputHeight: Int) {
        val bmp = bitmap ?: return
        var imageWidth = bmp.width
        var imageHeight = bmp.height
        val angle = this.bitmapAngle % 360
        // At quarter turns the on-screen width and height swap.
        if (angle == 90 || angle == 270) {
            imageWidth = bmp.height
            imageHeight = bmp.width
        }
        val ratio1 = outputWidth * 1.0f / (imageWidth * 1.0f)
        val ratio2 = outputHeight * 1.0f / (imageHeight * 1.0f)
        // Using the larger ratio makes the image cover the output, e.g. 1000x500 into 1080x1920
        // gives max(1.08, 3.84) = 3.84, or 3840x1920.
        val ratioMax = Math.max(ratio1, ratio2)
        // 最大缩放比例
        val imageWidthNew = Math.round(imageWidth * ratioMax)
        val imageHeightNew = Math.round(imageHeight * ratioMax)
        var ratioWidth: Float
        var ratioHeight: Float
        DebugUtils.isDebug()
        // Continuing the example gives ratioWidth 1080/7680 ≈ 0.14 and ratioHeight 0.5, so pos x
        // is stretched about 7.1 times and y twice.
        ratioWidth = outputWidth * 1.0f / (2 * imageWidthNew * 1.0f)
        ratioHeight = outputHeight * 1.0f / (2 * imageHeightNew * 1.0f)
        val temp = pos
        cube = floatArrayOf(
            temp[0] / ratioWidth, temp[1] / ratioHeight,
            temp[2] / ratioWidth, temp[3] / ratioHeight,
            temp[4] / ratioWidth, temp[5] / ratioHeight,
            temp[6] / ratioWidth, temp[7] / ratioHeight
        )
        // Clearing first lets put start from the beginning, and position(0) rewinds the buffer for
        // reading.
        mVerBuffer.clear()
        mVerBuffer.put(cube).position(0)
        // The vertex buffer is sized for the rotated image, so the stored rotation is applied
        // here.
        setRotation(this.bitmapAngle)
    }

    override fun onDestroy() {
        super.onDestroy()
        firstLayer?.onDestroy()
        secondLayer?.onDestroy()
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        firstLayer?.setLayout(width, height, ORIENTATION.LEFT_TOP, 0.0f,if (width == height) 2f else 1.5f)
        secondLayer?.setLayout(width, height, ORIENTATION.BOTTOM, 0.0f, 2f)
    }

    override fun onDraw() {
        super.onDraw()
        // The overlays are drawn after the base image.
        firstLayer?.draw()
        secondLayer?.draw()
    }
}
