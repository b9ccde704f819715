/*
 * Drives a four-layer cube theme: it installs a background filter when the surface is created,
 * picks a background image from the configured aspect ratio, and supplies one grid size and one
 * three-step animation sequence per layer. getLayerCount, getGridSizes and getActions each
 * describe four layers, so the three must change together. No groups or extra actions are defined,
 * and widget updates and mipmap checks do nothing.
 */
package app.theme.animated

import config.AppConfig
import android.graphics.Bitmap
import app.theme.transition8.TransitionDefaults
import app.widget.BaseCubeTheme
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import animation.SpringAnimation

open class AnimatedTheme : BaseCubeTheme() {
    /**
     * Sets a new BackgroundFilter before the base setup runs, so applyBackground has a filter to
     * put a texture on.
     */
    override fun onSurfaceCreated() {
        backgroundFilter(BackgroundFilter())
        super.onSurfaceCreated()
    }

    /**
     * Picks the background image from AppConfig.ratioType, and does nothing when no background
     * filter is set.
     */
    public override fun applyBackground() {
        val backgroundFilter = getBackgroundFilter()
        if (backgroundFilter != null) {
            val scaleType = AppConfig.ratioType
            // The 16:9 and 4:3 ratios share the "/169" image and the 3:4 and 9:16 ratios share
            // "/916"; any other ratio leaves the texture as it was.
            when (scaleType) {
                RatioType._1_1 -> backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/11"))
                RatioType._16_9, RatioType._4_3 -> backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/169"))
                RatioType._3_4, RatioType._9_16 -> backgroundFilter.setBackgroundTexture(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/916"))
                else -> {}
            }
        }
    }

    /**
     * Must match the number of entries returned by getGridSizes and getActions, which is four
     * each.
     */
    public override fun getLayerCount(): Int {
        return 4
    }

    /**
     * Every layer gets the same grid, getGridCount() by getGridCount() cells with a depth of
     * getGridDepth().
     */
    public override fun getGridSizes(): Array<Triple<Int, Int, Int>> {
        return arrayOf(
            Triple<Int, Int, Int>(getGridCount(), getGridCount(), getGridDepth()),
            Triple<Int, Int, Int>(getGridCount(), getGridCount(), getGridDepth()),
            Triple<Int, Int, Int>(getGridCount(), getGridCount(), getGridDepth()),
            Triple<Int, Int, Int>(getGridCount(), getGridCount(), getGridDepth())
        )
    }

    /**
     * Builds one array per layer, in layer order, and each array holds three steps of length 1200
     * at the TransitionDefaults.zView speed; width and height are read when this runs, so the size
     * steps follow the current view size.
     */
    public override fun getActions(): MutableList<Array<ActionAnimation>> {
        val actions: MutableList<Array<ActionAnimation>> = ArrayList<Array<ActionAnimation>>()
        // First layer: a crop, a resize to the view size, then a full 0 to 360 turn about the Y
        // axis.
        actions.add(arrayOf(
            ActionBuilder(1200)
                .withCropTopLeft(2f, 1f)
                .withSpeed(TransitionDefaults.zView)
                .build(),
            ActionBuilder(1200)
                .withSize(width.toFloat(), height.toFloat())
                .withSpeed(TransitionDefaults.zView)
                .build(),
            ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, -2.5f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0f, 360f)
                .withSpeed(TransitionDefaults.zView)
                .build()
        ))

        // Second layer: the first step holds a constant Z tilt of -3, the second turns it from -3
        // back to 0, and the third ends on a bounds offset of 2.0 in the last coordinate.
        actions.add(arrayOf<ActionAnimation>(
            ActionBuilder(1200)
                .withBoundsCopy(2.0f, 0f, 0f, 0f)
                .withSize(width.toFloat(), height.toFloat())
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -3.0f, -3.0f)
                .withSpeed(TransitionDefaults.zView)
                .build(),

            ActionBuilder(1200)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -3.0f, 0f)
                .withSize(width.toFloat(), height.toFloat())
                .withSpeed(TransitionDefaults.zView)
                .build(),

            ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, 2.0f)
                .withSpeed(TransitionDefaults.zView)
                .withSize(width.toFloat(), height.toFloat())
                .build(),
        ))

        // Third layer: a SpringAnimation using the ROTATE_X stay mode sits between bounds offsets
        // of -2.0 and 2.0.
        actions.add(arrayOf(
            ActionBuilder(1200)
                .withBoundsCopy(0.0f, -2.0f, 0f, 0f)
                .withSpeed(TransitionDefaults.zView)
                .build(),

            SpringAnimation(1200, AnimateInfo.STAY.ROTATE_X, TransitionDefaults.zView),

            ActionBuilder(1200)
                .withBoundsCopy(0.0f, 0f, 2.0f, 0f)
                .withSpeed(TransitionDefaults.zView)
                .build()
        ))

        // Fourth layer copies the second with a first offset of -2.0, then ends with a crop
        // anchored at (1, 0).
        actions.add(arrayOf<ActionAnimation>(
            ActionBuilder(1200)
                .withBoundsCopy(-2.0f, 0f, 0f, 0f)
                .withSize(width.toFloat(), height.toFloat())
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -3.0f, -3.0f)
                .withSpeed(TransitionDefaults.zView)
                .withSize(width.toFloat(), height.toFloat())
                .build(),

            ActionBuilder(1200)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -3.0f, 0f)
                .withSize(width.toFloat(), height.toFloat())
                .withSpeed(TransitionDefaults.zView)
                .build(),

            ActionBuilder(1200)
                .withCropTopLeft(1f, 2f)
                .withAnchor(1f, 0f)
                .withSpeed(TransitionDefaults.zView)
                .build()
        ))

        return actions
    }

    /**
     * An empty array means this theme defines no layer groups.
     */
    public override fun getGroupSizes(): Array<Array<Triple<Int, Int, Int>>> {
        return arrayOf<Array<Triple<Int, Int, Int>>>()
    }

    /**
     * An empty list means no extra actions are added on top of getActions.
     */
    public override fun getExtraActions(): MutableList<Array<Array<ActionAnimation>>> {
        return ArrayList<Array<Array<ActionAnimation>>>()
    }

    override fun isFlipped(): Boolean {
        return false
    }

    override fun checkMipmaps(mimaps: MutableList<Bitmap>) {
    }

    public override fun onWidgetUpdate(width: Int, height: Int, widget: ActionLayer, index: Int, frameCount: Int) {
    }
}
