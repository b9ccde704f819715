/*
 * Picks one of five transitions from oriention % 5, holds it as actionRender, and forwards frame
 * drawing and destruction to it. Screen size is stored by onSurfaceChanged and passed to each
 * transition's constructor and init, so it must arrive before setMediaItem or createAction, or
 * both see 0. setMediaItem replaces the held action, while createAction returns a new one without
 * storing it.
 */
package theme.transition2

import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction
import t5.ThemeContentBase

class TransitionRenderer : ThemeContentBase() {

    private var screenWidth = 0
    private var screenHeight = 0
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    /**
     * The previous action is destroyed before its replacement is built. For example, oriention 7
     * gives 7 % 5 = 2, a SlideRightTransition. afilter is copied only when non-null.
     */
    override fun setMediaItem(mediaItem: MediaItem, oriention: Int) {//动画数据
        actionRender?.onDestroy()
        when (oriention % 5) {
            0 -> {
                actionRender =
                    SlideLeftTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }
            1 -> {
                actionRender =
                    SlideTopTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }

            2 -> {
                actionRender =
                    SlideRightTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }

            3 -> {
                actionRender =
                    SlideBottomTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }

            4->{
                actionRender = ZoomTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }
        }

        actionRender.init(
            mediaItem, screenWidth, screenHeight
        )
        if (mediaItem.afilter != null) {
            actionRender.filter = mediaItem.afilter
        }
    }

    override fun onPrepare() {
    }

    /**
     * The held action is destroyed before the caller's replaces it.
     */
    override fun setAction(actionRender: ThemeAction) {//自定义一个action，
        this.actionRender?.onDestroy()
        this.actionRender = actionRender
    }

    /**
     * Uses the same index-to-transition mapping as setMediaItem, but leaves the held action
     * untouched; the returned action belongs to the caller.
     */
    override fun createAction(mediaItem: MediaItem, oriention: Int): ThemeAction {
        val action:ThemeAction? = when (oriention % 5) {
            0 -> {//从左到右
                SlideLeftTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }
            1 -> {
                SlideTopTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }

            2 -> {
                SlideRightTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }

            3 -> {
                SlideBottomTransition(mediaItem.duration.toInt(), true, screenWidth, screenHeight)
            }
            4->{
                ZoomTransition(
                    mediaItem.duration.toInt(),
                    true,
                    screenWidth,
                    screenHeight
                )
            }
            else -> null
        }
        action!!.init(
            mediaItem, screenWidth, screenHeight
        )
        if (mediaItem.afilter != null) {
            action.filter = mediaItem.afilter
        }
        return action
    }

    /**
     * Throws NullPointerException if no action has been set yet.
     */
    override fun currentAction(): ThemeAction {
        return actionRender!!
    }


    override fun onStop() {
    }



    override fun onDestroy() {
        actionRender?.onDestroy()
    }

    override fun onDrawFrame() {
        actionRender.drawFrame()

    }

    override fun onSurfaceChanged(
        surfaceWidth: Int,
        surfaceHeight: Int,
        screenWidth: Int,
        screenHeight: Int,
        frameWidth: Int,
        frameHeight: Int,
    ) {
        // Only stores the sizes; actions already built keep the sizes they were created with.
        this.screenWidth = screenWidth
        this.screenHeight = screenHeight
        this.surfaceWidth = surfaceWidth
        this.surfaceHeight = surfaceHeight

    }

    override fun onSurfaceCreated() {
    }

    override fun onDrawLast() {
        actionRender.drawLast()
    }
}
