/*
 * Drives a PagFilter from a playback clock limited to a TimeRange, either looping or holding the
 * last drawn progress. It also builds a fit-centre android.graphics.Matrix for placing the
 * animation in a view.
 */
package com.prisario.mediasdk.module.opengl.filter

import config.AppConfig
import android.graphics.Matrix
import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.mediasdk.module.entity.TimeRange

open class PeldaNixFilter(private val timeRange: TimeRange?) : PagFilter() {

    private var currentRange: TimeRange? = timeRange

    private var loop: Boolean = true


    fun drawFrame(timCurrentMs: Int) {


        currentRange?.let {
            // Times outside the range draw nothing. When looping, start 1000, duration 2000 and
            // time 4500 give (3500 % 2000) / 2000 = 0.75.
            if (!it.isInRange(timCurrentMs)) return@let null
            val currentProgress =
                if (loop) ((timCurrentMs - it.startTime()) % duration).toDouble() / duration
                else {
                    val timeDiff: Long = timCurrentMs - it.startTime()
                    // Past the animation's length, the last drawn progress is redrawn.
                    if (timeDiff >= duration) {
                        progress
                    } else {
                        timeDiff.toDouble() / duration
                    }
                }
            doDraw(currentProgress)
        }
    }

    fun createFitMatrix(viewWidth: Int, viewHeight: Int): Matrix {

        val transformMatrix = Matrix()
        val particleWidth = particle!!.pagFile.width()
        LogUtil.i("PAGLocalTransitionFilter", ":${particleWidth},${particle!!.pagFile.height()}")

        val scale1 = viewWidth.toFloat() / particle!!.pagFile.width()
        val scale2 = viewHeight.toFloat() / particle!!.pagFile.height()

        var translateX = 0
        var translateY = 0

        // A 1080 x 1920 view and a 720 x 720 file give scales 1.5 and 2.67. The smaller scale is
        // used, and the spare 840 px of height becomes a 420 px top offset.
        if (scale1 > scale2) {
            translateX =
                (viewWidth - particle!!.pagFile.width() * scale2).toInt() //计算水平方向多出的宽度
        } else {
            translateY =
                (viewHeight - particle!!.pagFile.height() * scale1).toInt() //计算垂直方向多出的高度
        }


        //按较小的缩放比例等比缩放，并居中
        val maxScale = Math.min(scale1, scale2)
        transformMatrix.postScale(maxScale, maxScale)
        transformMatrix.postTranslate(translateX / 2f, translateY / 2f)



        LogUtil.i(
            "PAGLocalTransitionFilter",
            ":${particle!!.pagFile.width()},${particle!!.pagFile.height()}"
        )

        return transformMatrix
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    fun setTimeRange(start: Long, end: Long) {
        if (currentRange == null) {

            currentRange = TimeRange(start, end)
        } else {

            // This changes the existing TimeRange in place, which is the constructor's instance
            // when one was given.
            currentRange?.let {
                it.setStartTime(start)
                it.setEndTime(end)
            }
        }
    }

    override fun drawFrame() {
        currentRange?.let {
            // This needs a range but never checks the time against it. When not looping the sum
            // can exceed 1, and seekTo sends it on unwrapped.
            val durationTemp: Double = if (loop) {
                (player!!.progress + AppConfig.FRAME_INTERVAL.toDouble() / duration) % 1.0
            } else {
                player!!.progress + AppConfig.FRAME_INTERVAL.toDouble() / duration
            }
            doDraw(durationTemp)
        }
    }

}
