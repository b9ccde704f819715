/*
 * Renders a background transition whose drawing is left to the inherited filters. It declares
 * three slots, no empty-slot layouts and no action animations, and stays active over one unbounded
 * time range. In onDrawFrame the base drawing runs only when isEnabled returns true, and drawFrame
 * passes the frame index to every filter. onDestroy destroys the filters and clears them.
 */
package app.widget

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer

open class PagBgSlotRenderer : TransitionBase() {

    /**
     * Three identical slot triples, each built from the same three value calls; the array length
     * must match slotCount.
     */
    private val slots = arrayOf(
        Triple(
            slotFirstValue(),
            slotSecondValue(),
            slotThirdValue()
        ),
        Triple(
            slotFirstValue(),
            slotSecondValue(),
            slotThirdValue()
        ),
        Triple(
            slotFirstValue(),
            slotSecondValue(),
            slotThirdValue()
        )
    )

    override fun slots(): Array<Triple<Int, Int, Int>> {
        return slots
    }

    override fun slotCount(): Int {
        return 3
    }

    override fun emptySlots(): Array<Array<Triple<Int, Int, Int>>> {
        return emptyArray()
    }

    override fun actionAnimations(): List<Array<ActionAnimation>> {
        return mutableListOf()
    }

    override fun actionAnimationGroups(): List<Array<Array<ActionAnimation>>> {
        return emptyList()
    }

    override fun onSetup(width: Int, height: Int, count: Int) {
    }

    override fun prepareBitmaps(mimaps: MutableList<Bitmap>) {
    }

    override fun onWidgetBound(
        index: Int,
        slotIndex: Int,
        widget: ActionLayer,
        width: Int,
        height: Int
    ) {
    }

    /**
     * One range from 0 to Long.MAX_VALUE, so the renderer counts as active at any timestamp.
     */
    override fun timeRanges(): List<TimeRange> {
        return mutableListOf(TimeRange(0L, Long.MAX_VALUE))
    }

    override fun onDestroy() {
        filters?.forEach { it.onDestroy() }
        filters?.clear()
    }

    private var enabled = false

    /**
     * Open so subclasses can decide; the private flag starts false, so unless a subclass overrides
     * this, every frame skips the base drawing.
     */
    open fun isEnabled(): Boolean {
        return enabled
    }


    override fun onDrawFrame(frameIndex: Int) {
        if (isEnabled()) {
            super.onDrawFrame(frameIndex)
        }
    }

    override fun isIndependent(): Boolean {
        return true
    }

    override fun drawFrame(frameIndex: Int) {
        filters?.forEach { it.drawFrame(frameIndex) }
    }


}
