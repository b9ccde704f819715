/*
 * Builds five GIF layers from the first five bitmap layer lists, a base layer and four corner
 * overlays, and shows the base with one overlay at a time over a 7200-unit cycle. Each layer is
 * placed inside its size-change listener, so placement is redone whenever the layer is resized.
 * onDrawFrame swaps currentFilters to the active pair only for the base draw and then restores the
 * full list. createActions builds the timing for each group: blurred, cropped entry and exit for
 * groups 0, 1, 8 and 9 of every ten, and short anchor moves for the rest.
 */
package moveaction

import app.frame2.BitmapLayer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.PowerAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import com.prisario.mediasdk.module.entity.TimeRange
import theme.ThemeBase

class MoveTheme : ThemeBase() {
    /**
     * Each pair field holds the base layer plus one overlay. setupFilters fills them, and
     * onDrawFrame swaps them into currentFilters.
     */
    private var leftPairFilters: List<GifFilter>? = null
    private var bottomPairFilters: List<GifFilter>? = null
    private var midPairFilters: List<GifFilter>? = null
    private var rightPairFilters: List<GifFilter>? = null
    /**
     * Holds the full filter list while a pair is swapped in, so it can be put back after drawing.
     */
    private var savedFilters: List<GifFilter>? = null

    private fun bottomPlusOf(
        filter: GifFilter,
        width: Int,
        height: Int
    ) {
        // A portrait surface slides with a last value of 1.0, a landscape surface with 2.0 and a
        // square surface with 1.5. For example, 1080x1920 takes the first branch.
        if (width < height) {
            filter.animateSlide(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0.0f, 1.0f)
        } else if (width > height) {
            filter.animateSlide(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0.0f, 2.0f)
        } else {
            filter.animateSlide(width, height, AnimateInfo.ORIENTATION.BOTTOM, 0.0f, 1.5f)
        }
    }

    private fun rightTopPlusOf(
        filter: GifFilter,
        width: Int,
        height: Int
    ) {
        filter.animateSlide(width, height, AnimateInfo.ORIENTATION.RIGHT_TOP, 0.0f, 1.5f)
    }

    private fun leftTopPlusOf(
        filter: GifFilter,
        width: Int,
        height: Int
    ) {
        filter.animateSlide(width, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0.0f, 1.5f)
    }

    /**
     * Same call as rightTopPlusOf, used as the listener target for plusC.
     */
    private fun rightTopPlus2Of(
        filter: GifFilter,
        width: Int,
        height: Int
    ) {
        filter.animateSlide(width, height, AnimateInfo.ORIENTATION.RIGHT_TOP, 0.0f, 1.5f)
    }

    private fun leftTopPlus2Of(
        filter: GifFilter,
        width: Int,
        height: Int
    ) {
        filter.animateSlide(width, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0.0f, 1.5f)
    }

    override fun createTimeRange(groupIndex: Int): TimeRange? {
        return null
    }

    override fun setupFilters(
        bitmapLayers: List<List<BitmapLayer>>?,
        groupIndex: Int
    ) {
        // Requires a non-null bitmapLayers with at least five lists; with fewer, indexing the
        // first missing list throws.
        val baseLayer = GifFilter()
        baseLayer.setLayers(bitmapLayers!![0])
        // The listener is registered before onCreate and the first onSizeChanged, so that size
        // call can place the layer. Each layer below follows the same order.
        baseLayer.setOnSizeChangedListener { init, init1 ->
            bottomPlusOf(
                baseLayer, init, init1
            )
        }
        baseLayer.onCreate()
        baseLayer.onSizeChanged(width, height)

        val plusA = GifFilter()
        plusA.setLayers(bitmapLayers[1])
        plusA.setOnSizeChangedListener { init, init1 ->
            rightTopPlusOf(
                plusA, init, init1
            )
        }
        plusA.onCreate()
        plusA.onSizeChanged(width, height)

        val plusB = GifFilter()
        plusB.setLayers(bitmapLayers[2])
        plusB.setOnSizeChangedListener { init, init1 ->
            leftTopPlusOf(
                plusB, init, init1
            )
        }
        plusB.onCreate()
        plusB.onSizeChanged(width, height)

        val plusC = GifFilter()
        plusC.setLayers(bitmapLayers[3])
        plusC.setOnSizeChangedListener { init, init1 ->
            rightTopPlus2Of(
                plusC, init, init1
            )
        }
        plusC.onCreate()
        plusC.onSizeChanged(width, height)

        val plusD = GifFilter()
        plusD.setLayers(bitmapLayers[4])
        plusD.setOnSizeChangedListener { init, init1 ->
            leftTopPlus2Of(
                plusD, init, init1
            )
        }
        plusD.onCreate()
        plusD.onSizeChanged(width, height)

        // currentFilters receives all five layers. Every pair list holds the same baseLayer
        // instance, so one base filter is drawn in each pair.
        currentFilters = listOf(baseLayer, plusA, plusB, plusC, plusD)
        leftPairFilters = listOf(baseLayer, plusA)
        bottomPairFilters = listOf(baseLayer, plusB)
        midPairFilters = listOf(baseLayer, plusC)
        rightPairFilters = listOf(baseLayer, plusD)
    }

    override fun onWidgetTimeUpdate(
        groupIndex: Int,
        widgetTimeExample: ActionTarget
    ) {
    }

    override fun onDrawFrame(frameTime: Int) {
        // For example, frameTime 10000 gives pivot 2800 and selects bottomPairFilters. The left
        // and right pairs each span 2400 units of the cycle, and the bottom and mid pairs span
        // 1200 each.
        val pivot = frameTime % 7200
        savedFilters = currentFilters
        if (pivot < 2400) {
            currentFilters = leftPairFilters
        } else if (pivot < 3600) {
            currentFilters = bottomPairFilters
        } else if (pivot < 4800) {
            currentFilters = midPairFilters
        } else {
            currentFilters = rightPairFilters
        }
        super.onDrawFrame(frameTime)
        // Restores the full list, so code outside this draw still sees all five layers.
        currentFilters = savedFilters
    }

    override fun isRepeatable(): Boolean {
        return true
    }

    override fun getCycleLength(): Int {
        // Equals the modulus used in onDrawFrame.
        return 7200
    }

    override fun getGroupCount(): Int {
        return 10
    }

    override fun createActions(
        groupIndex: Int,
        groupTotal: Long
    ): ArrayList<ActionAnimation> {
        val actions = ArrayList<ActionAnimation>()
        // The group index is taken modulo 10, so groups 10, 11, 18 and 19 behave like 0, 1, 8 and
        // 9.
        when (groupIndex % getGroupCount()) {
            0, 1, 8, 9 -> {
                // A 300-unit entry with blur arguments 3.0 then 0.0, a JumpModifier move and crop
                // values 1.3 then 1.0. The exit below mirrors it with a PowerAction.
                actions.add(
                    ActionBuilder(300, width, height, true)
                        .withBlur<ActionBuilder>(ActionBlurType.RATIO_BLUR, 3.0f, 0.0f)
                        .withMoveAction<ActionBuilder>(JumpModifier(5, false, true, false))
                        .withCropTopLeft<ActionBuilder>(1.3f, 1.0f).build()
                )
                // The middle hold fills the rest of the group: groupTotal 1000 gives 300 + 400 +
                // 300. At 600 or less the hold is left out, and the actions last 600 regardless of
                // groupTotal.
                if (groupTotal > 600) {
                    actions.add(
                        ActionBuilder((groupTotal - 600).toInt(), width, height, true).build()
                    )
                }
                actions.add(
                    ActionBuilder(300, width, height, true)
                        .withBlur<ActionBuilder>(ActionBlurType.RATIO_BLUR, 0.0f, 3.0f)
                        .withMoveAction<ActionBuilder>(PowerAction(5, false, true, false))
                        .withCropTopLeft<ActionBuilder>(1.0f, 1.3f).build()
                )
            }
            else -> {
                // Other groups use 60-unit moves: anchor (0.5, 1.0) in, a hold of groupTotal -
                // 120, then anchor (1.0, 0.5). For example, groupTotal 500 gives 60 + 380 + 60.
                actions.add(
                    ActionBuilder(60, width, height, true)
                        .withAnchor<ActionBuilder>(0.5f, 1.0f).build()
                )
                if (groupTotal > 120) {
                    actions.add(
                        ActionBuilder((groupTotal - 120).toInt(), width, height, true).build()
                    )
                }
                actions.add(
                    ActionBuilder(60, width, height, true)
                        .withAnchor<ActionBuilder>(1.0f, 0.5f).build()
                )
            }
        }
        return actions
    }
}
