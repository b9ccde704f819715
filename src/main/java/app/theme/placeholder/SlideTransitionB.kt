/*
 * Sets up a three-layer transition active over one range from 0 to Long.MAX_VALUE, each layer
 * using the base class's default timing triple. Its action and group getters yield empty
 * collections and its setup and widget hooks do nothing, so drawing comes down to forwarding the
 * presentation time to each filter.
 */
package app.theme.placeholder

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import transition.TransitionBase

class SlideTransitionB : TransitionBase() {
    override fun getLayerCount() = 3
    override fun getTimeRanges() = listOf(TimeRange(0, Long.MAX_VALUE))

    override val frameTimings =
        arrayOf(
            Triple(defaultTimingStart(),defaultTimingEnd(),defaultTimingStep()),
            Triple(defaultTimingStart(),defaultTimingEnd(),defaultTimingStep()),
            Triple(defaultTimingStart(),defaultTimingEnd(),defaultTimingStep()))

    /**
     * A new empty list is built on every read, and additions to it are not kept.
     */
    override val actions: MutableList<Array<ActionAnimation>>
        get() = mutableListOf()
    override val frameTimingGroups: Array<Array<Triple<Int, Int, Int>>>
        get() = arrayOf()
    override val actionGroups: List<Array<Array<ActionAnimation>>>
        get() = emptyList()

    override fun onFrameSetup(viewWidth: Int, viewHeight: Int, totalFrames: Int) {}

    override fun applyWidget(
        frameIndex: Int,
        totalFrames: Int,
        widget: ActionLayer,
        frameTime: Int,
        frameDuration: Int
    ) {
    }


    override fun drawFilters(presentationTimeUs: Int) {
        filters.forEach { mediaFilter ->
            mediaFilter.drawFrame(presentationTimeUs)
        }
    }

    override fun isReady() = true
    override fun setMipmaps(mimaps: List<Bitmap?>) {
    }

    /**
     * Destroys each filter first, then clears the list so no released filter stays in it.
     */
    override fun releaseFilters() {
        filters?.forEach {
            it.onDestroy()
        }
        filters.clear()
    }
}
