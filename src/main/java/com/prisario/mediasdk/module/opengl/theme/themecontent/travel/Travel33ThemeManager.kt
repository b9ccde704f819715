/*
 * Creates a Travel33Action for each media item and drives one particle drawer shared by all of
 * them. Frame, surface-change and destroy callbacks are forwarded to the drawer. The destroy and
 * surface-change callbacks call the base first, but onDrawFrame does not call super at all. Each
 * action picks one of five GIF overlay placements from its item index modulo 5, and draws that
 * overlay after its own widgets.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel

import androidx.annotation.Keep
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles
import com.prisario.mediasdk.module.opengl.particle.ParticleDrawerManager
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexFreezeAction
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import app.frame2.BitmapLayer
import thememanager.ThemeActionFactory

class Travel33ThemeManager : ThemeActionFactory() {
    /**
     * One drawer per factory instance, taken from the travel33Particles creator and cast. The cast
     * throws if the creator yields any other type.
     */
    private val particleDrawer =
        GlobalParticles.travel33Particles().creator.invoke() as ParticleDrawerManager

    override fun createAction(
        mediaItem: MediaItem,
        index: Int,
        width: Int,
        height: Int
    ): ThemeAction {
        // index % 5 cycles the style through 0 to 4, so index 7 gives style 2. A negative index
        // gives a negative remainder, which lands in the centered case. The duration is truncated
        // to Int.
        return Travel33Action(index % 5, mediaItem.duration.toInt(), width, height)
    }


    /**
     * Draws the particles only; no base frame handling runs here.
     */
    override fun onDrawFrame(frameIndex: Int) {
        particleDrawer.onDrawFrame()
    }


    override fun onDestroy() {
        super.onDestroy()
        particleDrawer.onDestroy()
    }

    override fun onSurfaceChanged(
        viewWidth: Int,
        viewHeight: Int,
        textureWidth: Int,
        textureHeight: Int,
        rotation: Int,
        flip: Int
    ) {
        super.onSurfaceChanged(viewWidth, viewHeight, textureWidth, textureHeight, rotation, flip)
        particleDrawer.onSurfaceChanged(
            viewWidth,
            viewHeight,
            textureWidth,
            textureHeight,
            rotation,
            flip
        )
    }

    /**
     * A freeze action with an optional GifFilter overlay built from the first GIF frame list.
     * effect stays null when that list is empty, and every use of it below is null-safe.
     */
    class Travel33Action @Keep constructor(
        private val style: Int,
        totalTime: Int,
        width: Int,
        height: Int
    ) : FendaRexFreezeAction(totalTime, width, height) {
        private var effect: GifFilter? = null

        override fun drawWiget() {
            super.drawWiget()
            // The overlay is drawn after the base widgets on every frame.
            effect?.draw()
        }

        override fun initGif(gifs: MutableList<out MutableList<out BitmapLayer>>, width: Int, height: Int) {
            super.initGif(gifs, width, height)
            // gifs must contain at least one list, or the index throws. An empty first list just
            // leaves effect null.
            if (gifs[0].isNotEmpty()) {
                effect = GifFilter().also {
                    it.onCreate()
                    it.setFrames(gifs[0])
                    // Styles 0, 1 and 3 use corner orientations with 1f as the last argument.
                    // Style 2 uses LEFT with 3f. Any other value, meaning 4 or a negative style,
                    // uses initCentered.
                    when (style) {
                        0 -> it.initWithOrientation(
                            width,
                            height,
                            AnimateInfo.ORIENTATION.RIGHT_TOP,
                            0f,
                            1f
                        )
                        1 -> it.initWithOrientation(
                            width,
                            height,
                            AnimateInfo.ORIENTATION.LEFT_BOTTOM,
                            0f,
                            1f
                        )
                        2 -> it.initWithOrientation(
                            width,
                            height,
                            AnimateInfo.ORIENTATION.LEFT,
                            0f,
                            3f
                        )
                        3 -> it.initWithOrientation(
                            width,
                            height,
                            AnimateInfo.ORIENTATION.RIGHT_BOTTOM,
                            0f,
                            1f
                        )
                        else -> it.initCentered(
                            width,
                            height,
                            0f,
                            0f,
                            1f
                        )
                    }
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Base teardown runs first, then the overlay is released.
            effect?.onDestroy()
        }

        override fun onSizeChanged(width: Int, height: Int) {
            super.onSizeChanged(width, height)
            // Keeps the overlay's size in step with the action's own size.
            effect?.onSizeChanged(width, height)
        }
    }
}
