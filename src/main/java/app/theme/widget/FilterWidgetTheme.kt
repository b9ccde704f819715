/*
 * Declares a four-layer looping theme with no actions, where drawing runs only through the
 * inherited filters list and only while enabled. Layout, bitmap and widget callbacks are empty.
 * releaseFilters destroys each filter and then empties the list, and drawFilters draws each one
 * for the given media index.
 */
package app.theme.widget

import android.graphics.Bitmap
import app.theme.base.TransitionBase
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer

class FilterWidgetTheme : TransitionBase() {
    /**
     * Starts true so onDrawFrame draws the theme; nothing in this class clears it.
     */
    private var enabled = true

    override fun onLayoutChanged(frameWidth: Int, frameHeight: Int, surfaceWidth: Int) {
    }

    override fun onBitmapsReady(mimaps: List<Bitmap>) {
    }

    override val layerCount: Int
        get() = 4

    /**
     * All four triples take the same mediaIndex, mediaStart and mediaEnd values, read once when
     * the object is built.
     */
    override val frameTriples: Array<Triple<Int, Int, Int>> =
        arrayOf(
            Triple(mediaIndex,mediaStart,mediaEnd),
            Triple(mediaIndex,mediaStart,mediaEnd),
            Triple(mediaIndex,mediaStart,mediaEnd),
            Triple(mediaIndex,mediaStart,mediaEnd)
        )

    /**
     * Each of the four groups holds one triple with those same values.
     */
    override val frameTripleGroups: Array<Array<Triple<Int, Int, Int>?>?> =
        arrayOf(
            arrayOf(Triple(mediaIndex,mediaStart,mediaEnd)),
            arrayOf(Triple(mediaIndex,mediaStart,mediaEnd)),
            arrayOf(Triple(mediaIndex,mediaStart,mediaEnd)),
            arrayOf(Triple(mediaIndex,mediaStart,mediaEnd))
        )

    override val actionGroups: MutableList<Array<ActionAnimation?>?>
        get() = ArrayList()

    override fun isLooping(): Boolean {
        return true
    }

    override fun getActionGroupLists(): List<Array<Array<ActionAnimation?>?>?> {
        return emptyList()
    }

    override fun onWidgetBound(
        layerIndex: Int,
        textIndex: Int,
        widget: ActionLayer,
        surfaceWidth: Int,
        surfaceHeight: Int
    ) {
    }

    override fun releaseFilters() {
        // Each filter gets onDestroy before the list is emptied; a null list skips both steps.
        filters?.forEach {
            it.onDestroy()
        }
        filters?.clear()
    }

    override fun onDrawFrame(mediaIndex: Int) {
        // When disabled, the base onDrawFrame is skipped entirely and nothing is drawn.
        if (isEnabled) {
            super.onDrawFrame(mediaIndex)
        }
    }

    override fun drawFilters(mediaIndex: Int) {
        filters?.forEach {
            it.drawFrame(mediaIndex)
        }
    }

    val isEnabled: Boolean
        get() = enabled
}
