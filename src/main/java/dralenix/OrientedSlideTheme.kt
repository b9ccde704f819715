/*
 * Configures a three-layer transition with one sub-frame per frame group: the first group slides
 * out to the top and the other two slide in from the bottom. applyWidget then positions each
 * layer's widget by frame index, with scale values that depend on whether the screen is narrower
 * than it is tall.
 */
package dralenix

import android.graphics.Bitmap
import app.widget.TransitionBase
import app.widget.choose
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class OrientedSlideTheme : TransitionBase() {
    /**
     * Three identical entries, one per action group in frameActions.
     */
    private val frameSizes = Array(3) {
        Triple(frameDuration(), frameHeight(), frameTime())
    }
    private val subFrameSizes = arrayOf(
        Array(1) {
            Triple(frameDuration(), frameHeight(), frameTime())
        },
        Array(1) {
            Triple(frameDuration(), frameHeight(), frameTime())
        },
        Array(1) {
            Triple(frameDuration(), frameHeight(), frameTime())
        }
    )
    /**
     * Each group holds one row of three slots, and only the first slot has an action.
     */
    private val frameActions: List<Array<Array<ActionAnimation?>>> = listOf(
        arrayOf(
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideOut(frameDuration(), ORIENTATION.TOP),
                null,
                null,
            )
        ),
        arrayOf(
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideIn(frameDuration(), ORIENTATION.BOTTOM),
                null,
                null,
            )
        ),
        arrayOf(
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideIn(frameDuration(), ORIENTATION.BOTTOM),
                null,
                null,
            )
        )
    )

    override fun hasTwoLayers(): Boolean {
        return true
    }

    override fun getFrameSizes(): Array<Triple<Int, Int, Int>> {
        return frameSizes
    }

    override fun getExtraFrames(): List<Array<ActionAnimation?>> {
        return emptyList()
    }

    override fun loadBitmaps(mimaps: MutableList<Bitmap>) {
    }

    override fun getLayerCount(): Int {
        return 3
    }

    override fun getSubFrameSizes(): Array<Array<Triple<Int, Int, Int>>> {
        return subFrameSizes
    }

    override fun getFrameActions(): List<Array<Array<ActionAnimation?>>> {
        return frameActions
    }

    override fun applyWidget(index: Int, subIndex: Int, widget: ActionLayer, width: Int, height: Int) {
        // Index 0 slides in from the top. Indices 1 and 2 scale in at mirrored x offsets of -0.4
        // and 0.4, both at y 0.7. Each scale is picked by comparing screen width and height, so a
        // 1080x1920 screen and a 1920x1080 screen get different values. Other indices leave the
        // widget untouched.
        when (index) {
            0 -> {
                widget.slideIn(widthScreen, heightScreen, width, height, ORIENTATION.TOP, 0f, choose(widthScreen < heightScreen, 2.0f, 3.0f))
            }

            1 -> {
                widget.scaleIn(widthScreen, heightScreen, width, height, -.4f, 0.7f, choose(widthScreen < heightScreen, 2.0f, 3.0f))
            }

            2 -> {
                widget.scaleIn(widthScreen, heightScreen, width, height, 0.4f, 0.7f, choose(widthScreen < heightScreen, 4.0f, 4.5f))
            }
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

}
