/*
 * Builds a five-layer transition whose outer layer and main child enter with a TOP-oriented move
 * and leave with a LEFT-oriented one. The constructor fixes timing and animations for the outer
 * layer and its five children; slideWidget starts later and is delayed. init gives each child one
 * bitmap from mimaps and picks offsets and scales by screen shape: square, portrait (width <
 * height) or landscape. drawWiget draws only the children, in a fixed order, and onDestroy
 * releases the outer layer and then each child.
 */
package theme.transition2

import android.graphics.Bitmap
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import stay.StayAction

class SlideTopTransition(duration: Int, isNoZaxis: Boolean, screenWidth: Int, screenHeight: Int) :
    ActionLayer(duration, 1200, 2500, 1200) {

    private val mainWidget: ActionLayer
    private val fadeWidget: ActionLayer
    private val slideWidget: ActionLayer
    private val sideWidget: ActionLayer
    private val sideWidget2: ActionLayer


    init {
        // The 2500 equals the third constructor value of this layer, mainWidget and both side
        // layers; fadeWidget and slideWidget pass 0 there.
        stayAction = StayAction(2500, true, 3f, 0.1f, 1f)
        val orientation = AnimateInfo.ORIENTATION.TOP
        // Outer enter and exit use the same bounds and orientations as mainWidget's below; only
        // the outer exit adds withCropTopLeft(1.1f, 1.1f).
        this.enterAnimation = MoveAnimation(
            ActionBuilder(1200)
                .withBoundsCopy(0f, 2f, 0f, 0f)
                .withOrientation(orientation)
        )
        val orientation1 = AnimateInfo.ORIENTATION.LEFT
        this.outAnimation = MoveAnimation(
            ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, -2f, 0f)
                .withOrientation(orientation1)
                .withCropTopLeft(1.1f, 1.1f)

        )

        this.isNoZaxis = isNoZaxis


        // mainWidget gets mimaps[0] in init and shares the outer layer's pos as its vertex.
        mainWidget = ActionLayer(duration, 1200, 2500, 1200, true)
        mainWidget.enterAnimation = MoveAnimation(
            ActionBuilder(1200)
                .withBoundsCopy(0f, 2f, 0f, 0f)
                .withOrientation(orientation)
        )
        mainWidget.outAnimation = MoveAnimation(
            ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, -2f, 0f)
                .withOrientation(orientation1)
        )

        mainWidget.zView = 0f
        // fadeWidget's enter and exit differ only in anchor, with (0, 1) in and (1, 0) out, and
        // the exit also sets speed 0.
        fadeWidget = ActionLayer(duration, 1200, 0, 1200, true)
        fadeWidget.enterAnimation =
            ActionBuilder(1200).withAnchor(0f, 1f).withVisible(true).build()
        fadeWidget.zView = 0f
        fadeWidget.outAnimation =
            ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0f).build()

        //第二层,滑动
        slideWidget = ActionLayer(duration - 1200, 1700, 0, 1200, true)
        // slideWidget is built with duration - 1200 and 1700 instead of duration and 1200; 1700
        // equals this 1200 enter plus its 500 delay.
        slideWidget.enterAnimation =
            ActionBuilder(1200).withBoundsCopy(-1f, 0f, 0f, 0f)
                .withDelay(500)
                .withVisible(true).build()
        slideWidget.zView = 0f
        slideWidget.outAnimation =
            ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0f).build()

        //背景装饰
        sideWidget = ActionLayer(duration, 1200, 2500, 1200, true)
        sideWidget.zView = 0f
        sideWidget.enterAnimation =
            ActionBuilder(1200).withVisible(true).withSpeed(0f)
                .withCropTopLeft(0.01f, 1f).build()
        // sideWidget's range (0.82, -0.8) does not depend on screen shape and equals the x and y
        // init passes to its adjustScaling.
        sideWidget.enterAnimation.withRange(true, 0.82f, -0.8f)

        // sideHeight stays -0.2 for landscape, becomes 0 for portrait and 0.2 for square. init's y
        // offset for sideWidget2 picks the same values, so change both together.
        var sideHeight = -0.2f

        if (screenWidth != screenHeight) {
            if (screenWidth < screenHeight) {//竖屏
                sideHeight = 0f
            }
        } else {
            sideHeight = 0.2f
        }


        sideWidget2 = ActionLayer(duration, 1200, 2500, 1200, true)
        sideWidget2.zView = 0f
        sideWidget2.enterAnimation =
            ActionBuilder(1200).withVisible(true).withSpeed(0f)
                .withCropTopLeft(0.01f, 1f).build()
        sideWidget2.enterAnimation.withRange(true, -0.85f, sideHeight)
    }


    /**
     * Only the children are drawn, in this order: mainWidget, fadeWidget, slideWidget, then the
     * two side layers.
     */
    override fun drawWiget() {
        mainWidget.drawFrame()
        fadeWidget.drawFrame()
        slideWidget.drawFrame()
        sideWidget.drawFrame()
        sideWidget2.drawFrame()
    }

    /**
     * mimaps needs at least five bitmaps, one per child by index; a shorter list throws
     * IndexOutOfBoundsException.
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
        mainWidget.vertex = pos
        // fadeWidget's y and scale: landscape keeps 0.78 and 3, square uses 0.8 and 4, portrait
        // 0.85 and 3, with x fixed at 0.8.
        var scalSquare = 3f
        var scal = 3f
        var trans = 0.78f
        if (screenwidth == screenHeight) {
            scal = 4f
            scalSquare = 4f
            trans = 0.8f
        } else if (screenwidth < screenHeight) {//竖屏
            scal = 3f
            scalSquare = 3f
            trans = 0.85f
        }

        fadeWidget.init(mimaps[1], screenwidth, screenHeight)
        fadeWidget.adjustScaling(
            screenwidth,
            screenHeight,
            mimaps[1].width,
            mimaps[1].height,
            0.8f,
            trans,
            scal,
            scalSquare
        )

        // slideWidget's x and scale: square keeps -0.73 with scale 4, portrait uses -0.66 with 3,
        // and landscape -0.8 with 5.
        scalSquare = 3f
        scal = 3f
        trans = -0.73f
        if (screenwidth == screenHeight) {
            scal = 4f
            scalSquare = 4f
        } else if (screenwidth < screenHeight) {//竖屏
            scal = 3f
            scalSquare = 3f
            trans = -0.66f
        } else {//横屏
            scal = 5f
            scalSquare = 5f
            trans = -0.8f
        }
        // y: square keeps -0.75, portrait -0.72 and landscape -0.7. Scale stays as set above
        // except for square, where it is set to 4 again. For example, 1920x1080 gives x -0.8, y
        // -0.7 and scale 5.
        var transY = -0.75f
        if (screenwidth == screenHeight) {
            scal = 4f
            scalSquare = 4f
        } else if (screenwidth < screenHeight) {//竖屏

            transY = -0.72f
        } else {//横屏
            transY = -0.7f
        }

        slideWidget.init(mimaps[2], screenwidth, screenHeight)
        slideWidget.adjustScaling(
            screenwidth,
            screenHeight,
            mimaps[2].width,
            mimaps[2].height,
            trans,
            transY,
            scal,
            scalSquare
        )

        // Both side layers use scale 10; sideWidget sits at the fixed (0.82, -0.8).
        scalSquare = 10f
        scal = 10f
        sideWidget.init(mimaps[3], screenwidth, screenHeight)
        sideWidget.adjustScaling(
            screenwidth,
            screenHeight,
            mimaps[3].width,
            mimaps[3].height,
            0.82f,
            -0.8f,
            scal,
            scalSquare
        )

        // The -0.2 start value is overwritten in every branch, which give the same values as the
        // constructor's sideHeight.
        trans = -0.2f
        if (screenwidth == screenHeight) {
            trans = 0.2f
        } else if (screenwidth < screenHeight) {//竖屏
            trans = 0f
        } else {//横屏
            trans = -0.2f
        }
        sideWidget2.init(mimaps[4], screenwidth, screenHeight)
        sideWidget2.adjustScaling(
            screenwidth,
            screenHeight,
            mimaps[4].width,
            mimaps[4].height,
            -0.85F,
            trans,
            scal,
            scalSquare
        )
    }

    /**
     * super is released first, then each child, with mainWidget last.
     */
    override fun onDestroy() {
        super.onDestroy()
        fadeWidget.onDestroy()
        slideWidget.onDestroy()
        sideWidget.onDestroy()
        sideWidget2.onDestroy()
        mainWidget.onDestroy()
    }
}
