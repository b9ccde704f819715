/*
 * Builds a five-layer transition on top of ActionLayer. The constructor sets the outer layer's
 * stay, enter and exit animations and creates five child layers with their own timing. init then
 * gives each child one bitmap from mimaps, and places and scales it by screen shape: square,
 * portrait (width < height) or landscape. Each frame drawWiget draws the children in a fixed
 * order, and onDestroy releases the outer layer and then every child. The side layers' ranges are
 * picked from the constructor's screen size and their offsets from init's, so both calls should
 * get the same size.
 */
package theme.transition2

import android.graphics.Bitmap
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import stay.StayAction

class SlideLeftTransition(duration: Int, isNoZaxis: Boolean, screenWidth: Int, screenHeight: Int) :
    ActionLayer(duration, 1200, 2500, 1200) {

    /**
     * Child layers are created once in the constructor and get their bitmaps in init: mimaps[0] to
     * mimaps[4] go to these five in declaration order.
     */
    private val mainWidget: ActionLayer
    private val fadeWidget: ActionLayer
    private val fadeWidget2: ActionLayer
    private val sideWidget: ActionLayer
    private val sideWidget2: ActionLayer

    init {
        // The 2500 here equals the third constructor value of this layer, of mainWidget and of
        // both side layers; the two fade layers pass 0 in that place.
        stayAction = StayAction(2500, true, 1f, 0.1f, 1f)
        val orientation = AnimateInfo.ORIENTATION.LEFT
        // The outer enter uses the same bounds and LEFT orientation as mainWidget's enter below,
        // but adds withCropTopLeft(1f, 1f), which mainWidget's copy lacks.
        this.enterAnimation =
            MoveAnimation(
                ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f).withOrientation(orientation)
                    .withCropTopLeft(1f, 1f)
            )
        val orientation1 = AnimateInfo.ORIENTATION.BOTTOM
        this.outAnimation =
            MoveAnimation(
                ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f).withOrientation(orientation1)
            )
        this.isNoZaxis = isNoZaxis
        mainWidget = ActionLayer(duration, 1200, 2500, 1200, true)
        mainWidget.enterAnimation = MoveAnimation(
            ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f).withOrientation(orientation)
        )
        mainWidget.outAnimation =
            MoveAnimation(
                ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f)
                    .withOrientation(orientation1)
            )
        mainWidget.zView = 0f
        // fadeWidget and fadeWidget2 are configured identically here; only the bitmap and
        // placement they get in init differ.
        fadeWidget = ActionLayer(duration, 1200, 0, 1200, true)
        fadeWidget.enterAnimation =
            ActionBuilder(1200).withAnchor(0f, 1f).withVisible(true).build()
        fadeWidget.zView = 0f
        fadeWidget.outAnimation = ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0f).build()

        fadeWidget2 = ActionLayer(duration, 1200, 0, 1200, true)
        fadeWidget2.enterAnimation =
            ActionBuilder(1200).withAnchor(0f, 1f).withVisible(true).build()
        fadeWidget2.zView = 0f
        fadeWidget2.outAnimation = ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0f).build()
        // Vertical range for sideWidget is -0.6 for square and landscape screens and -0.2 for
        // portrait. These equal the y offset init passes to sideWidget.adjustScaling, so change
        // both together.
        var sideHeight = -0.6f
        if (screenWidth != screenHeight) {
            if (screenWidth < screenHeight) {//竖屏
                sideHeight = -0.2f
            }
        }


        sideWidget = ActionLayer(duration, 1200, 2500, 1200, true)
        sideWidget.zView = 0f
        sideWidget.enterAnimation = ActionBuilder(1200).withVisible(true).withSpeed(0f)
            .withCropTopLeft(0.01f, 1f).build()
        // withRange is applied to the already built enter animation; its x of -0.82 also equals
        // the x that init passes to adjustScaling.
        sideWidget.enterAnimation.withRange(true, -0.82f, sideHeight)

        // sideWidget2's y is 0.2 for square, 0.4 for portrait and -0.2 for landscape, the same
        // values init uses. For example, a 1080x1920 screen gives 0.4 in both places, and x is
        // 0.85 in both.
        sideHeight = 0.2f
        if (screenWidth != screenHeight) {
            sideHeight = if (screenWidth < screenHeight) {//竖屏
                0.4f
            } else {
                -0.2f
            }
        }

        sideWidget2 = ActionLayer(duration, 1200, 2500, 1200, true)
        sideWidget2.zView = 0f
        sideWidget2.enterAnimation = ActionBuilder(1200).withVisible(true).withSpeed(0f)
            .withCropTopLeft(0.01f, 1f).build()
        sideWidget2.enterAnimation.withRange(true, 0.85f, sideHeight)
    }




    /**
     * Only the children are drawn, always in this order: mainWidget, the two fade layers, then the
     * two side layers.
     */
    override fun drawWiget() {
        mainWidget.drawFrame()
        fadeWidget.drawFrame()
        fadeWidget2.drawFrame()
        sideWidget.drawFrame()
        sideWidget2.drawFrame()
    }

    /**
     * mimaps must hold at least five bitmaps; a shorter list throws IndexOutOfBoundsException at
     * the first missing index. Each child is initialised before its adjustScaling call.
     */
    override fun init(
        changeBitmap: Bitmap?,
        changeAsixListBitmap: Bitmap?,
        mimaps: MutableList<Bitmap>,
        screenwidth: Int,
        screenHeight: Int
    ) {
        super.init(changeBitmap, changeAsixListBitmap, mimaps, screenwidth, screenHeight)
        mainWidget.init(mimaps[0], screenwidth, screenHeight)
        // This is assigned after super.init, so mainWidget takes whatever pos holds once the outer
        // layer is initialised.
        mainWidget.vertex = pos
        // Scale and y offset for fadeWidget: landscape keeps the defaults 3 and -0.78, square uses
        // 4 and -0.8, and portrait uses 3 and -0.85. For example, 1920x1080 gives scale 3 and
        // offset -0.78, with x fixed at 0.8.
        var scalSquare = 3f
        var scal = 3f
        var trans = -0.78f
        if (screenwidth == screenHeight) {
            scal = 4f
            scalSquare = 4f
            trans = -0.8f
        } else if (screenwidth < screenHeight) {//竖屏
            scal = 3f
            scalSquare = 3f
            trans = -0.85f
        }

        fadeWidget.init(mimaps[1], screenwidth, screenHeight)
        fadeWidget.adjustScaling(screenwidth,
            screenHeight,
            mimaps[1].width,
            mimaps[1].height,
            0.8f,
            trans,
            scal,
            scalSquare)

        // Same choice with the sign flipped for fadeWidget2, which also takes the opposite x of
        // -0.8.
        scalSquare = 3f
        scal = 3f
        trans = 0.78f
        if (screenwidth == screenHeight) {
            scal = 4f
            scalSquare = 4f
            trans = 0.8f
        } else if (screenwidth < screenHeight) {//竖屏
            scal = 3f
            scalSquare = 3f
            trans = 0.85f
        }

        fadeWidget2.init(mimaps[2], screenwidth, screenHeight)
        fadeWidget2.adjustScaling(screenwidth,
            screenHeight,
            mimaps[2].width,
            mimaps[2].height,
            -0.8f,
            trans,
            scal,
            scalSquare)

        // Both side layers use scale 10, and their y offsets repeat the constructor's withRange
        // values for the same screen shape.
        scalSquare = 10f
        scal = 10f
        if (screenwidth == screenHeight) {
            trans = -0.6f
        } else if (screenwidth < screenHeight) {//竖屏
            trans = -0.2f
        } else {
            trans = -0.6f
        }
        sideWidget.init(mimaps[3], screenwidth, screenHeight)
        sideWidget.adjustScaling(screenwidth,
            screenHeight,
            mimaps[3].width,
            mimaps[3].height,
            -0.82f,
            trans,
            scal,
            scalSquare)
        if (screenwidth == screenHeight) {
            trans = 0.2f
        } else if (screenwidth < screenHeight) {//竖屏
            trans = 0.4f
        } else {
            trans = -0.2f
        }
        sideWidget2.init(mimaps[4], screenwidth, screenHeight)
        sideWidget2.adjustScaling(screenwidth,
            screenHeight,
            mimaps[4].width,
            mimaps[4].height,
            0.85f,
            trans,
            scal,
            scalSquare)
    }

    /**
     * super is released first, then each child, with mainWidget last.
     */
    override fun onDestroy() {
        super.onDestroy()
        fadeWidget.onDestroy()
        fadeWidget2.onDestroy()
        sideWidget.onDestroy()
        sideWidget2.onDestroy()
        mainWidget.onDestroy()
    }
}
