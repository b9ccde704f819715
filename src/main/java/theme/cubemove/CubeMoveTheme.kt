/*
 * Builds a one-layer theme that lasts 9800 ms and shows one of three bitmaps picked by output
 * orientation, with a looping cube-move action on that layer. setBitmaps stores the bitmaps and
 * adds the layer with a resize listener. applyBitmapOnResize then swaps the texture on layer 0
 * when the size changes, and applyTransform computes a start centre under one camera before
 * setting the final camera.
 */
package theme.cubemove

import app.theme.actions.ActionListBuilder
import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SineAction

class CubeMoveTheme: ActionListBuilder() {
    /**
     * Holds input bitmaps 1 to 3, so the resize listener can pick again later without the caller's
     * list.
     */
    private val bitmaps = ArrayList<Bitmap>(3)

    override fun setBitmaps(bitmaps: List<Bitmap>?): Boolean {
        // subList(1, 4) needs at least four input bitmaps and skips the first one; a null list
        // throws.
        this.bitmaps.addAll(bitmaps!!.subList(1, 4))
        val entity = TimeRange(0, 9800, 0, 0, 9800L)
        // 1 for portrait, 2 for landscape, 0 for square output
        val index = if (width < height) 1 else if (width > height) 2 else 0
        entity.setBitmap(this.bitmaps[index])
        addLayer(entity).setOnSizeChangedListener(::applyBitmapOnResize)
        return false
    }

    /**
     * The pick uses the builder's width and height with the same rule as setBitmaps, then reloads
     * and refreshes layer 0 so the swapped bitmap is drawn.
     */
    private fun applyBitmapOnResize(outputWidth: Int, outputHeight: Int) {
        val index = if (width < height) 1 else if (width > height) 2 else 0
        layers[0].getTimeRange().setBitmap(bitmaps[index])
        layers[0].reloadTexture()
        layers[0].refresh()
    }

    /**
     * Only position 0 yields a frame, and every other position yields null.
     */
    override fun createFrame(position: Int): TimeRange? {
        if (position == 0) {
            return TimeRange(
                0, 0,
                9800, 0,
                9800L
            )
        }
        return null
    }

    override fun getDuration(): Int {
        return 9800
    }

    /**
     * Only index 1 is transformed, and the transformer must be non-null for it.
     */
    override fun applyTransform(index: Int, transformer: ActionTarget?) {
        if (index == 1) {
            // The raised camera (y 0.35, 0.25 or 0.3) is used only to compute the cube centre that
            // becomes the action start.
            val cameraParam = if (width < height)
                transformer!!.setCamera(0f, 0.35f, 2f)
            else if (width > height)
                transformer!!.setCamera(0f, 0.25f, 5f)
            else
                transformer!!.setCamera(0f, 0.3f, 4f)

            val start = FilterRenderer.getCubeCenter(cameraParam)

            // The camera is then reset to y 0 with an orientation-specific z: 2 for portrait, 4
            // for landscape and 3 for square.
            if (width < height) {
                transformer.setCamera(0f, 0f, 2f)
            } else if (width > height) {
                transformer.setCamera(0f, 0f, 4f)
            } else {
                transformer.setCamera(0f, 0f, 3f)
            }

            // The action length of 9800 matches getDuration, and it loops.
            transformer.addAction(
                ActionBuilder(9800)
                    .withStartEnd(start)
                    .withCropTopLeft(1f, 1.1f)
                    .withAlphaAction(
                        SineAction(
                            1000,
                            false, true, false, false
                        )
                    )
                    .withLoopEnabled(true)
            )
        }
    }

    companion object
}
