/*
 * Sets up a three-level cube theme on top of BaseCubeTheme. It supplies timing tables, per-level
 * action groups and per-position stage sequences through open getters, so a subclass can swap any
 * table. setupWidget places each level's three widgets, with coordinates passed through
 * pickByRatio. A separate mainWidget overlay follows the surface lifecycle. onSurfaceCreated
 * creates it, onSurfaceChanged resizes it to the viewport, updateBackground loads its texture and
 * layout together with the ratio-specific background, and onDrawFrame draws it after the base
 * content.
 */
package app.theme.spin

import android.graphics.Bitmap
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY
import config.AppConfig
import delegate.Lazies
import animation.SpringAnimation
import theme.BaseCubeTheme

open class SpinCubeTheme : BaseCubeTheme(){
    companion object

    /**
     * The property has no initializer. The init block assigns it, and every later use goes through
     * a safe call.
     */
    private var mainWidget: ActionLayer?

    init {
        // Property initializers and init blocks run in textual order. This block therefore runs
        // before positions, gridPositions and stageActions are built.
        setBackgroundFilter(BackgroundFilter())
        mainWidget = ActionLayer(Int.MAX_VALUE, getEnterDuration(), 0, 0)
        mainWidget?.setEnterAnimation(AnimateActions.fade(false, getExitDuration()))
    }

    // Enter, stay and exit durations
    private val positions = arrayOf(
        Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
        Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
        Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
        Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
        Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
        Triple(getEnterDuration(), getStayDuration(), getExitDuration())
    )

    // Enter, stay and exit durations for each of the three levels
    private val gridPositions: Array<Array<Triple<Int, Int, Int>>> = arrayOf(
        arrayOf(
            Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            Triple(getEnterDuration(), getStayDuration(), getExitDuration())
        ),
        arrayOf(
            Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            Triple(getEnterDuration(), getStayDuration(), getExitDuration())
        ),
        arrayOf(
            Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            Triple(getEnterDuration(), getStayDuration(), getExitDuration()),
            Triple(getEnterDuration(), getStayDuration(), getExitDuration())
        )
    )

    /**
     * Holds one group per level, three groups in all. Each group is a 1200 ms enter builder, then
     * a SpringAnimation that lasts getStayDuration, then a 1200 ms exit builder. The second group
     * reads surfaceWidth and surfaceHeight. The whole list is wrapped in Lazies.of and read
     * through value in getActionList, whereas stageActions is built in the constructor.
     */
    private val actionsLazy = Lazies.of {
        listOf(
            arrayOf(
                ActionBuilder(1200).withBoundsCopy(0.0f, -2.5f, 0.0f, 0.0f)
                    .withRotationRange(ROTATION.X_ANXIS_RE, 0.0f, 360.0f).withSpeed(-2.6f).build(),

                SpringAnimation(
                    getStayDuration(),
                    STAY.SPRING_Y,
                    -2.6f
                ),

                ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.5f, 0.0f)
                    .withRotationRange(ROTATION.Y_ANXIS_RE, 0.0f, 360.0f).withSpeed(-2.6f).build()

            ),
            arrayOf(
                ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f)
                    .withRotationRange(ROTATION.Y_ANXIS_RE, 0.0f, 360.0f).withSpeed(-2.6f).build(),

                SpringAnimation(
                    getStayDuration(),
                    STAY.ROTATE_Z,
                    surfaceWidth,
                    surfaceHeight,
                    -2.6f
                ),

                ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 2.0f)
                    .withRotationRange(ROTATION.Z_ANXIS, 0.0f, 360.0f).withSpeed(-2.6f)
                    .withSize(surfaceWidth, surfaceHeight).build()
            ),

            arrayOf(
                ActionBuilder(1200).withBoundsCopy(2.0f, -2.0f, 0.0f, 0.0f)
                    .withRotationRange(ROTATION.X_ANXIS_RE, 0.0f, 360.0f).withSpeed(-2.6f).build(),

                SpringAnimation(
                    getStayDuration(),
                    STAY.ROTATE_X,
                    -2.6f
                ),

                ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f)
                    .withRotationRange(ROTATION.X_ANXIS_RE, 0.0f, 180.0f).withSpeed(-2.6f).build()
            )
        )
    }

    /**
     * Indexed as level, then position, then phase. Each of the three levels has three positions,
     * matching setupWidget. Each position holds an enter action, a null stay slot and a fade-out
     * exit that lasts getExitDuration.
     */
    private val stageActions: List<Array<Array<ActionAnimation?>>> = listOf(
        arrayOf(
            arrayOf(
                AnimateActions.pushIn(getEnterDuration(), ORIENTATION.TOP),
                null,
                AnimateActions.fade(false, getExitDuration())
            ),
            arrayOf(
                AnimateActions.slideIn(getEnterDuration(), ORIENTATION.LEFT),
                null,
                AnimateActions.fade(false, getExitDuration())
            ),
            arrayOf(
                AnimateActions.slideIn(getEnterDuration(), ORIENTATION.BOTTOM),
                null,
                AnimateActions.fade(false, getExitDuration())
            )
        ),

        arrayOf(
            arrayOf(
                AnimateActions.slideIn(getEnterDuration(), ORIENTATION.LEFT),
                null,
                AnimateActions.fade(false, getExitDuration())
            ),
            arrayOf(
                AnimateActions.slideIn(getEnterDuration(), ORIENTATION.RIGHT),
                null,
                AnimateActions.fade(false, getExitDuration())
            ),
            arrayOf(
                AnimateActions.pushIn(getEnterDuration(), ORIENTATION.BOTTOM),
                null,
                AnimateActions.fade(false, getExitDuration())
            )
        ),

        arrayOf(
            arrayOf(
                AnimateActions.pushIn(getEnterDuration(), ORIENTATION.TOP),
                null,
                AnimateActions.fade(false, getExitDuration())
            ),
            arrayOf(
                AnimateActions.slideIn(getEnterDuration(), ORIENTATION.LEFT),
                null,
                AnimateActions.fade(false, getExitDuration())
            ),
            arrayOf(
                AnimateActions.slideIn(getEnterDuration(), ORIENTATION.RIGHT),
                null,
                AnimateActions.fade(false, getExitDuration())
            )
        )
    )

    /**
     * Three matches the outer size of gridPositions, actionsLazy and stageActions.
     */
    override fun getLevelCount(): Int = 3

    override fun onMipmapsLoaded(mimaps: List<Bitmap>) {
        // Mipmaps are not used by this theme
    }

    override fun getPositionTable(): Array<Triple<Int, Int, Int>> = getPositions()

    override fun getGridPositions(): Array<Array<Triple<Int, Int, Int>>> = getGridTable()

    override fun getActionGroups(): List<Array<ActionAnimation>> = getActionList()

    override fun getStageSequence(): List<Array<Array<ActionAnimation?>>> = getStageActions()

    /**
     * The base hooks above forward to these open getters. A subclass can override a getter to
     * replace one table and leave the base overrides as they are.
     */
    open fun getPositions() = positions

    open fun getGridTable() = gridPositions

    open fun getStageActions() = stageActions

    open fun getActionList() = actionsLazy.value

    override fun isLooping(): Boolean = false

    /**
     * The 9:16 and 3:4 ratios share bg916, and 16:9 and 4:3 share bg169. 1:1 uses bg11. Any other
     * ratio leaves the background texture unchanged. The !! relies on the BackgroundFilter set in
     * init.
     */
    override fun updateBackground() {
        when (AppConfig.ratioType) {
            RatioType._9_16, RatioType._3_4 ->
                getBackgroundFilter()!!.setBackgroundTexture(BitmapUtils.decodeFile("${AppConfig.themePath}/bg916"))
            RatioType._1_1 ->
                getBackgroundFilter()!!.setBackgroundTexture(BitmapUtils.decodeFile("${AppConfig.themePath}/bg11"))
            RatioType._16_9, RatioType._4_3 ->
                getBackgroundFilter()!!.setBackgroundTexture(BitmapUtils.decodeFile("${AppConfig.themePath}/bg169"))
            else -> {}
        }
        // The overlay's texture and layout are refreshed on every call, whatever the ratio type.
        mainWidget?.initTexture(BitmapUtils.decodeFile("${AppConfig.themePath}/text1"))
        mainWidget?.layout(surfaceWidth, surfaceHeight, 0.0f, pickByRatio(-0.7f, -0.6f, -0.6f), pickByRatio(2.2F, 2.8F, 2.2F))
    }

    /**
     * Only levels 0 to 2 and positions 0 to 2 are laid out. Any other pair leaves the widget
     * untouched. Each call passes the surface size, an x value, and y and size values chosen
     * through pickByRatio.
     */
    override fun setupWidget(level: Int, position: Int, widget: ActionLayer, width: Int, height: Int) {
        when (level) {
            0 -> when (position) {
                0 -> widget.layout(surfaceWidth, surfaceHeight, 0.8f, pickByRatio(-0.8f, -0.7f, -0.7f), pickByRatio(2.0f, 2.5f, 2.5f))
                1 -> widget.layout(surfaceWidth, surfaceHeight, -0.8f, pickByRatio(-0.6f, -0.6f, -0.6f), pickByRatio(2.0f, 2.5f, 2.5f))
                2 -> widget.layout(surfaceWidth, surfaceHeight, 0.8f, pickByRatio(0.8f, 0.8f, 0.8f), pickByRatio(1.2f, 1.5f, 1.5f))
            }
            1 -> when (position) {
                0 -> widget.layout(surfaceWidth, surfaceHeight, pickByRatio(-0.8f, -0.8f, -0.8f), pickByRatio(-0.2f, -0.2f, -0.2f), pickByRatio(2.0f, 2.5f, 2.5f))
                1 -> widget.layout(surfaceWidth, surfaceHeight, pickByRatio(0.85f, 0.85f, 0.85f), pickByRatio(-0.5f, -0.5f, -0.5f), pickByRatio(2.0f, 2.5f, 2.5f))
                2 -> widget.layout(surfaceWidth, surfaceHeight, 0.8f, pickByRatio(0.8f, 0.8f, 0.8f), pickByRatio(2.0f, 2.5f, 2.5f))
            }
            2 -> when (position) {
                0 -> widget.layout(surfaceWidth, surfaceHeight, -0.8f, pickByRatio(-0.8f, -0.7f, -0.7f), pickByRatio(2.0f, 2.5f, 2.5f))
                1 -> widget.layout(surfaceWidth, surfaceHeight, -0.6f, pickByRatio(0.8f, 0.7f, 0.7f), pickByRatio(2.0f, 2.5f, 2.5f))
                2 -> widget.layout(surfaceWidth, surfaceHeight, 0.8f, pickByRatio(-0.1f, -0.1f, -0.1f), pickByRatio(2.0f, 2.5f, 2.5f))
            }
        }
    }

    /**
     * super runs first, so mainWidget is drawn after all base theme content.
     */
    override fun onDrawFrame() {
        super.onDrawFrame()
        mainWidget?.draw()
    }

    /**
     * The base class handles the new surface first. mainWidget is then sized to the viewport, not
     * to the output size.
     */
    override fun onSurfaceChanged(viewportX: Int, viewportY: Int, viewportWidth: Int, viewportHeight: Int, outputWidth: Int, outputHeight: Int) {
        super.onSurfaceChanged(viewportX, viewportY, viewportWidth, viewportHeight, outputWidth, outputHeight)
        mainWidget?.onSizeChanged(viewportWidth, viewportHeight)
    }

    /**
     * mainWidget is created only after the base surface setup has finished.
     */
    override fun onSurfaceCreated() {
        super.onSurfaceCreated()
        mainWidget?.create()
    }

}
