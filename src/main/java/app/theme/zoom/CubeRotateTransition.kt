/*
 * Places up to three layers over an 8000 ms transition; any other layer index is left untouched.
 * Layers 0 and 1 each take the cube centre of their bottom corner from the frame state as a start
 * and end point. They are pushed 2 along z and given a looping 8000 ms action with a top-left crop
 * and a 1000 ms sine alpha. Layer 2 is oriented to the bottom with an offset chosen from the order
 * of fromIndex and toIndex.
 */
package app.theme.zoom

import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.theme.action.FrameState
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SineAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import theme.blur.BlurTheme

/**
 * 8000 ms transition: the first two layers scale around the cube center of their
 * bottom-left / bottom-right corner, the third layer is placed at the bottom.
 */
class CubeRotateTransition : BlurTheme() {

    override fun getDuration(): Int = 8000

    /**
     * Every index, including any out of range, gets the same 0–8000 range.
     */
    override fun getTimeRange(index: Int): TimeRange = TimeRange(
        0, 0, 8000,
        0L, 8000L,
    )

    override fun applyTransform(layer: Int, state: FrameState?) {
        when (layer) {
            0 -> {
                // Layers 0 and 1 need a non-null state; the !! throws a NullPointerException
                // otherwise.
                val midPoint = FilterRenderer.getCubeCenter(
                    state!!.getCorner(ORIENTATION.LEFT_BOTTOM, 0f, 2f),
                )
                // The translation comes after the midpoint is computed, so the midpoint is taken
                // from the untranslated corner.
                state.translate(0f, 0f, 2f)
                // The action runs for 8000 ms and loops, while its alpha follows a 1000 ms sine
                // action.
                state.addAction(
                    ActionBuilder(8000)
                        .withStartEnd(midPoint)
                        .withCropTopLeft(1f, 1.1f)
                        .withAlphaAction(
                            SineAction(1000, false, true, false, false),
                        )
                        .withLoopEnabled(true),
                )
            }

            1 -> {
                // Mirrors layer 0 but uses the right-bottom corner.
                val midPoint = FilterRenderer.getCubeCenter(
                    state!!.getCorner(ORIENTATION.RIGHT_BOTTOM, 0f, 2f),
                )
                state.translate(0f, 0f, 2f)
                state.addAction(
                    ActionBuilder(8000)
                        .withStartEnd(midPoint)
                        .withCropTopLeft(1f, 1.1f)
                        .withAlphaAction(
                            SineAction(1000, false, true, false, false),
                        )
                        .withLoopEnabled(true),
                )
            }

            // bottom layer: its offset depends on the order of the two indices
            2 -> {
                // Unlike layers 0 and 1, this layer skips a null state instead of throwing.
                if (state != null) {
                    state.setOrientation(
                        ORIENTATION.BOTTOM,
                        0f,
                        when {
                            // With fromIndex 0 and toIndex 1 the offset is 1.5; with 3 and 1 it is
                            // 3; equal indices give 2.
                            fromIndex < toIndex -> 1.5f
                            toIndex < fromIndex -> 3f
                            else -> 2f
                        },
                    )
                }
            }
        }
    }
}
