/*
 * Draws its own background through an ImageOriginFilter, loading a bitmap whose resource suffix
 * matches the aspect ratio, then layers animated widgets and per-index action groups on top.
 * onSurfaceCreated calls initFilter to create the filter, and refreshBackground calls
 * updateFilterForSize to reload it for the current size. onDrawFrame draws the filter before the
 * base content. buildActions cycles through five groups by index and mostly shapes each one as an
 * entry, an optional plain hold and an exit sized from transitionDuration.
 */
package app.move

import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.filter.ImageOriginFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DampedSineAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.PowerAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.QuadraticAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import app.config.AppConfig
import app.theme.ThemeBase

class MoveActionTheme : ThemeBase() {
    /**
     * Stays null until onSurfaceCreated runs initFilter. onDrawFrame and updateFilterForSize
     * dereference it with !! or a cast, so they throw if called before that.
     */
    private var blurFilter: FilterRenderer? = null

    override fun getTimeRange(index: Int): TimeRange? {
        // Every index gets the same 0–4400 range.
        return TimeRange(0, 4400)
    }

    /**
     * Index 0 slides in from the right and index 1 from the bottom. Index 2 moves to y -0.6 in
     * landscape and to y -0.7 otherwise. Any other index gets no action.
     */
    override fun applyWidgetAction(index: Int, widgetTimeExample: ActionTarget) {
        when (index) {
            0 -> widgetTimeExample.slideFrom(AnimateInfo.ORIENTATION.RIGHT, 0.7f, 8f)
            1 -> widgetTimeExample.slideFrom(AnimateInfo.ORIENTATION.BOTTOM, 0.7f, 8f)
            2 -> widgetTimeExample.moveTo(
                0f, if ((width > height)) -0.6f else -0.7f, 2f
            )
        }
    }

    /**
     * Reports that this theme paints the background itself, and the next method turns off the
     * default background, so onDrawFrame supplies it.
     */
    override fun drawsBackground(): Boolean {
        return true
    }

    override fun useDefaultBackground(): Boolean {
        return false
    }

    override fun refreshBackground() {
        updateFilterForSize(width, height)
    }

    /**
     * The suffix is /916 for portrait, /169 for landscape and /11 when width equals height.
     */
    protected fun initFilter() {
        blurFilter = ImageOriginFilter()
        ImageOriginFilter.init(
            blurFilter as ImageOriginFilter,
            BitmapUtils.loadBitmap(
                AppConfig.resourcePath + if ((width < height)) "/916" else if ((width > height)) "/169" else "/11"
            ),
            width,
            height
        )
    }

    /**
     * Reloads the bitmap for the given size first, then tells the filter the new size, and only
     * after that copies the filter's pos into its vertices, so the vertices match the freshly
     * initialised geometry.
     */
    fun updateFilterForSize(w: Int, h: Int) {
        ImageOriginFilter.init(
            blurFilter as ImageOriginFilter,
            BitmapUtils.loadBitmap(
                AppConfig.resourcePath + if ((w < h)) "/916" else if ((w > h)) "/169" else "/11"
            ),
            w,
            h
        )
        blurFilter!!.onSizeChanged(w, h)
        blurFilter?.setVertex((blurFilter as ImageOriginFilter).pos)
    }

    override fun onDestroy() {
        super.onDestroy()
        blurFilter?.onDestroy()
    }

    override fun onDrawFrame(index: Int) {
        // The background is drawn before super so that the theme content renders on top of it.
        blurFilter!!.draw()
        super.onDrawFrame(index)
    }

    override fun onSurfaceChanged(
        type: Int, ratio1: Int, ratio2: Int, ratio3: Int, ratio4: Int, ratio5: Int
    ) {
        super.onSurfaceChanged(type, ratio1, ratio2, ratio3, ratio4, ratio5)
    }

    override fun onSurfaceCreated() {
        super.onSurfaceCreated()
        initFilter()
    }

    override fun totalDurationMs(): Int {
        return 4440
    }

    override fun actionGroupCount(): Int {
        // buildActions uses this count as its modulus, so indices 5 and 10 reuse group 0.
        return 5
    }

    /**
     * const is treated as the segment length in ms. Groups 0–3 split it into an entry of
     * transitionDuration/2, a plain hold of const − transitionDuration when that is positive, and
     * an exit of transitionDuration/2. Group 4 spends all of const on one action.
     */
    override fun buildActions(index: Int, const: Long): ArrayList<ActionAnimation>? {
        val arrayList = ArrayList<ActionAnimation>()
        // Reset to 480 on every call because group 0 raises the shared field to 600, which would
        // otherwise carry over to the next group.
        this.transitionDuration = 480
        when (index % actionGroupCount()) {
            0 -> {
                // With const 2000, group 0 yields a 300 ms entry, a 1400 ms hold and a 300 ms
                // exit.
                this.transitionDuration = 600
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true).withCropTopLeft(0.8f, 0.8f)
                        .withOrigin(0.0f, -0.7f).withMoveAction(FadeModifier(true, false, true))
                        .withScaleAction(EaseAction())
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, -4f, 4f)
                        .withBoundsCopy(-0.2f, 0.0f, 0.2f, 0.0f).build()
                )
                // When const is at most transitionDuration, no hold is added, but the entry and
                // exit keep their full halves; const 400 with 480 still gives 240 + 240.
                if (const > this.transitionDuration) {
                    arrayList.add(
                        ActionBuilder((const - this.transitionDuration).toInt(), width, height, true).build()
                    )
                }
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true)
                        .withMoveAction(PowerAction(5, true, false, false))
                        .withBoundsCopy(0.2f, 0.0f, -1.5f, 0.0f)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 4f, -8f)
                        .withScaleAction(QuadraticAction())
                        .withOrigin(0.0f, -0.7f)
                        .build()
                )
            }

            1 -> {
                // Group 1 keeps group 0's crop and origin, adds a move blur on entry and clears it
                // on exit, and keeps the default 480 ms transition.
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true).withCropTopLeft(0.8f, 0.8f)
                        .withOrigin(0.0f, -0.7f).withMoveAction(FadeModifier(true, false, true))
                        .withMoveBlur(10.0f, 1.0f)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -4f, 4f)
                        .withBoundsCopy(0.2f, 0.0f, -0.2f, 0.0f).build()
                )
                if (const > this.transitionDuration) {
                    arrayList.add(
                        ActionBuilder((const - this.transitionDuration).toInt(), width, height, true).build()
                    )
                }
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true)
                        .withMoveAction(PowerAction(5, true, false, false))
                        .withBoundsCopy(-0.2f, 0.0f, 2.0f, 0.0f)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 4f, -4f)
                        .withMoveBlur(0.0f, 0.0f)
                        .withScaleAction(QuadraticAction())
                        .withOrigin(0.0f, -0.7f)
                        .build()
                )
            }

            2 -> {
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true).withCropTopLeft(0.8f, 0.8f)
                        .withOrigin(0.0f, -0.7f).withMoveAction(FadeModifier(true, false, true))
                        .withMoveBlur(10.0f, 1.0f)
                        .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -4f, 4f)
                        .withBoundsCopy(0.2f, 0.0f, -0.2f, 0.0f).build()
                )
                if (const > this.transitionDuration) {
                    arrayList.add(
                        ActionBuilder((const - this.transitionDuration).toInt(), width, height, true).build()
                    )
                }
                // Group 2's exit uses a cubic move with a move blur and sets no rotation or scale,
                // unlike groups 0 and 1.
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true)
                        .withMoveAction(CubicAction(true, false, false))
                        .withBoundsCopy(-0.2f, 0.0f, -0.2f, 2.0f)
                        .withMoveBlur(0.0f, 10.0f)
                        .build()
                )
            }

            3 -> {
                // Group 3 animates by blur and fade rather than by rotation or scale.
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true)
                        .withBlur(ActionBlurType.RATIO_BLUR, 10f, 0.0f)
                        .withMoveAction(FadeModifier(false, true, false))
                        .withCropTopLeft(0.8f, 1.0f)
                        .build()
                )
                if (const > this.transitionDuration) {
                    arrayList.add(
                        ActionBuilder((const - this.transitionDuration).toInt(), width, height, true).build()
                    )
                }
                arrayList.add(
                    ActionBuilder(this.transitionDuration / 2, width, height, true).withAnchor(1.4f, 1.2f)
                        .withBlur(ActionBlurType.RATIO_BLUR, 0.0f, 2.0f)
                        .withAnchor(1.0f, 0.5f)
                        .build()
                )
            }

            4 -> {
                // Group 4 is one action covering all of const with a mirrored X axis, so it has no
                // hold split and ignores transitionDuration.
                arrayList.add(
                    ActionBuilder(const.toInt(), width, height, true)
                        .withCropTopLeft(1.0f, 0.8f)
                        .withAlphaAction(JumpModifier(5, false, true, false))
                        .withMoveAction(DampedSineAction())
                        .withMirrorX(true)
                        .build()
                )
            }

        }
        // A negative index gives a negative remainder in Kotlin, for example -1 % 5 = -1, which
        // matches no branch and returns an empty list.
        return arrayList
    }
}
