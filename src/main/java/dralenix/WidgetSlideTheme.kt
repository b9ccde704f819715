/*
 * Configures a three-layer transition that starts with a top slide-in and a bottom slide-out. Its
 * third frame group has two sub-frames, sliding in from the left and from the right. applyWidget
 * positions each widget by frame index and, in the third group, by sub-frame index, placing the
 * two sub-frames at mirrored offsets.
 */
package dralenix

import android.graphics.Bitmap
import app.widget.TransitionBase
import app.widget.choose
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class WidgetSlideTheme : TransitionBase() {
    private val frameSizes = Array(3) {
        Triple(frameDuration(), frameHeight(), frameTime())
    }
    /**
     * The third entry has two sizes, matching the two action rows of the third group in
     * frameActions.
     */
    private val subFrameSizes = arrayOf(
        Array(1) {
            Triple(frameDuration(), frameHeight(), frameTime())
        },
        Array(1) {
            Triple(frameDuration(), frameHeight(), frameTime())
        },
        Array(2) {
            Triple(frameDuration(), frameHeight(), frameTime())
        }
    )
    /**
     * Every row has three slots, and only the first slot holds an action.
     */
    private val frameActions: List<Array<Array<ActionAnimation?>>> = listOf(
        arrayOf(
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideIn(frameDuration(), ORIENTATION.TOP),
                null,
                null,
            )
        ),
        arrayOf(
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideOut(frameDuration(), ORIENTATION.BOTTOM),
                null,
                null,
            )
        ),
        arrayOf(
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideIn(frameDuration(), ORIENTATION.LEFT),
                null,
                null,
            ),
            arrayOf(
                AnimateActions.AnimateActionsFactory.slideIn(frameDuration(), ORIENTATION.RIGHT),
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
        // Index 0 slides in from the top, and index 1 scales in centred on x = 0 at y 0.75 with
        // scale 2.0. Index 2 uses subIndex: 0 places the widget at x -0.4 and 1 at x 0.4, both at
        // y 0.8, with a scale chosen by whether the screen is narrower than tall. Any other index
        // or subIndex changes nothing.
        when (index) {
            0 -> {
                widget.slideIn(widthScreen, heightScreen, width, height, ORIENTATION.TOP, 0f, 2.0f)
            }

            1 -> {
                widget.scaleIn(widthScreen, heightScreen, width, height, 0f, .75f, 2.0f)
            }

            2 -> {
                when (subIndex) {
                    0 -> {
                        widget.scaleIn(widthScreen, heightScreen, width, height, -.4f, 0.8f, choose(widthScreen < heightScreen, 4.0f, 4.5f))
                    }

                    1 -> {
                        widget.scaleIn(widthScreen, heightScreen, width, height, 0.4f, 0.8f, choose(widthScreen < heightScreen, 4.0f, 4.5f))
                    }
                }
            }
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

}
