/*
 * Implements a three-step transition that draws nothing itself, and its size grid and filter grid
 * are empty. On each frame it only forwards drawing to the inherited filters list. steps is filled
 * once at construction, and getSizes hands back that same array. After release has destroyed and
 * cleared the filters, drawFilters has nothing left to draw. getTimeRanges reports one range
 * covering all time.
 */
package app.effect.transition

import android.graphics.Bitmap
import app.widget.TransitionBase
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer

/**
 * 三段式转场，自身不绘制，只绘制已有的滤镜
 */
open class ThreeStepEffectTwo : TransitionBase() {
    /**
     * Three triples are built from stepWidth, stepHeight and stepDelay as the object is
     * constructed, and they are not recomputed later.
     */
    private val steps = Array(3) { _ ->
        Triple<Int, Int?, Int?>(
            stepWidth(),
            stepHeight(),
            stepDelay()
        )
    }

    override fun onViewport(index: Int, viewWidth: Int, viewHeight: Int) {}
    override fun isReady(): Boolean {
        return true
    }

    override fun getSizes(): Array<Triple<Int, Int?, Int?>> {
        // The same array instance is returned on each call, so changes made by a caller persist.
        return steps
    }

    override fun createFliters(): MutableList<Array<ActionAnimation>> {
        return ArrayList()
    }

    override fun setMipmaps(mimaps: MutableList<Bitmap?>) {
    }

    override fun getStepCount(): Int {
        return 3
    }

    override fun getSizeGrid(): Array<Array<Triple<Int, Int?, Int?>>> {
        return emptyArray()
    }

    override fun getFlierGrid(): List<Array<Array<ActionAnimation>>> {
        return emptyList()
    }

    override fun drawWidget(
        x: Int,
        y: Int,
        widget: ActionLayer,
        progressX: Int,
        progressY: Int
    ) {
    }

    override fun release() {
        // Each filter is destroyed before the list is cleared, and a null list skips both steps.
        filters?.forEach {
            it.onDestroy()
        }
        filters?.clear()
    }

    override fun onDrawFrame(frameNumber: Int) {
    }

    override fun drawFilters(frameNumber: Int) {
        // A null or empty filters list draws nothing for the frame.
        filters?.forEach {
            it.drawFrame(frameNumber)
        }
    }
    override fun getTimeRanges(): List<TimeRange>{
        // The single range runs from 0 to Long.MAX_VALUE.
        return listOf( TimeRange(0,Long.MAX_VALUE))
    }
}
