/*
 * Defines a looping, dynamic photo theme. timeRangeAt lays eleven slots back to back, and
 * createActions picks enter, idle and exit animations for a frame from thirty patterns. applyFrame
 * places and holds each frame's target according to frame orientation. A single GIF overlay is
 * created in setupFilters and pinned near the top in onSizeChanged, so setupFilters has to run
 * before a resize for the overlay to be placed. createActions also leaves the chosen transition
 * length in the inherited actionDuration field.
 */
package app.travel

import app.widget.ThemeBase
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionPresets
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBlurType
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.CubicAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EasingMath
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FadeModifier
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.InterpolatedAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.JumpModifier
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo

/**
 * Travel theme with eleven timed photo slots (22.3 s in total) and a GIF overlay
 * pinned to the top of the frame.
 */
class TravelTimelineTheme : ThemeBase() {

    /**
     * Builds the transition actions for a photo; when [duration] is longer than the
     * transition, an idle action fills the time between the enter and exit parts.
     */
    override fun createActions(frameIndex: Int, duration: Long): ArrayList<ActionAnimation> {
        val list = ArrayList<ActionAnimation>()
        // Default of 600 ms for the branches that never set actionDuration (5, 6, 21 to 25 and 27
        // to 29). The value stays in the field after the call returns.
        actionDuration = 600
        // Indices wrap every 30 frames, so frame 31 uses branch 1. A negative index leaves a
        // negative remainder, matches no branch and returns an empty list.
        when (frameIndex % actionCount()) {
            0 -> {
                actionDuration = 600
                list.addAll(ThemeActionPresets.createSpinMoveActions(600, duration, width, height))
            }
            1 -> {
                actionDuration = 400
                list.addAll(ThemeActionPresets.createSpinReverseActions(400, duration, width, height))
            }
            2 -> {
                actionDuration = 1200
                list.addAll(ThemeActionPresets.createFlipActions(1200, duration, width, height))
            }
            3 -> {
                actionDuration = 1200
                // The enter part takes half of the transition: 1200 * 0.5 = 600 ms.
                list.add(
                    ActionBuilder((1200 * 0.5).toInt(), width, height, true)
                        .withBlur(ActionBlurType.MOVE_BLUR, 3.0f, 0.0f)
                        .withModifier(CubicAction(5, false, true, false))
                        .withScale(1.7f, 1.0f)
                        .build()
                )
                val transition = actionDuration
                // The idle filler covers the time left between enter and exit, so a 2000 ms
                // duration becomes 600 + 800 + 600 ms. At 1200 ms or less no filler is added, and
                // the two parts still last 1200 ms together.
                if (duration > transition) {
                    list.add(ActionBuilder((duration - transition).toInt(), width, height, true).build())
                }
                list.add(
                    ActionBuilder((actionDuration * 0.5).toInt(), width, height, true)
                        .withModifier(FadeModifier(true, false, false))
                        .withMove(0.0f, 0.0f, -2.0f, 0.0f)
                        .build()
                )
            }
            4 -> {
                actionDuration = 1200
                list.add(
                    ActionBuilder((1200 * 0.5).toInt(), width, height, true)
                        .withModifier(JumpModifier(true, false, false))
                        .withMove(2.0f, 0.0f, 0.0f, 0.0f)
                        .withScale(1.4f, 1.4f)
                        .build()
                )
                val transition = actionDuration
                if (duration > transition) {
                    list.add(ActionBuilder((duration - transition).toInt(), width, height, true).build())
                }
                list.add(
                    ActionBuilder((actionDuration * 0.5).toInt(), width, height, true)
                        .withAlpha(0.0f, 1.0f, true)
                        .withScale(1.4f, 0.8f)
                        .build()
                )
            }
            // Relies on the 600 ms default, so each half is 300 ms and a 2000 ms duration becomes
            // 300 + 1400 + 300.
            5 -> {
                list.add(
                    ActionBuilder((actionDuration * 0.5).toInt(), width, height, true)
                        .withEffect(JumpModifier())
                        .withAlpha(1.0f, 0.0f, true)
                        .withScale(1.7f, 1.0f)
                        .build()
                )
                val transition = actionDuration
                if (duration > transition) {
                    list.add(ActionBuilder((duration - transition).toInt(), width, height, true).build())
                }
                // The exit turns about Z from 0 to 90 degrees, and branch 6 enters by turning back
                // from 90 to 0.
                list.add(
                    ActionBuilder((actionDuration * 0.5).toInt(), width, height, true)
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 90.0f)
                        .build()
                )
            }
            6 -> {
                list.add(
                    ActionBuilder((actionDuration * 0.5).toInt(), width, height, true)
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS_RE, 90.0f, 0.0f)
                        .build()
                )
                val transition = actionDuration
                if (duration > transition) {
                    list.add(ActionBuilder((duration - transition).toInt(), width, height, true).build())
                }
                list.add(
                    ActionBuilder((actionDuration * 0.5).toInt(), width, height, true)
                        .withEffect(FadeModifier())
                        .withBlur(ActionBlurType.RATIO_BLUR, 0.0f, 1.0f)
                        .withScale(1.0f, 1.7f)
                        .build()
                )
            }
            // These branches give the whole duration to the preset and record 400 ms as the
            // transition.
            7, 8, 9, 10, 11, 12, 18, 19, 20 -> {
                actionDuration = 400
                list.addAll(ThemeActionPresets.createShortActions(duration, width, height))
            }
            13, 26 -> {
                actionDuration = 800
                list.addAll(ThemeActionPresets.createFlipActions(800, duration, width, height))
            }
            14 -> {
                actionDuration = 1200
                list.addAll(ThemeActionPresets.createSpinMoveActions(1200, duration, width, height))
            }
            15 -> {
                actionDuration = 1200
                list.addAll(ThemeActionPresets.createSpinReverseActions(1200, duration, width, height))
            }
            16 -> {
                actionDuration = 1200
                list.addAll(ThemeActionPresets.createSpinMoveActions(1200, duration, width, height))
            }
            17 -> {
                actionDuration = 800
                // (800 * 0.5f).toInt() is 400 ms. The blur and jump modifier set here belong only
                // to the enter part, while the exit builder repeats the same center.
                val builder = ActionBuilder((800 * 0.5f).toInt(), width, height, true)
                    .withBlur(ActionBlurType.MOVE_BLUR, 5.0f, 0.0f)
                    .withModifier(JumpModifier(true, false, true))
                    .withCenter(0.3f, -0.7f)
                // Both halves share one rotation axis, so the value runs from 2 to 1 on entry,
                // then from 1 to -2 on exit.
                val rotation = AnimateInfo.ROTATION.Z_ANXIS_RE
                list.add(
                    builder.withRotation(rotation, 2.0f, 1.0f)
                        .withInterpolator(InterpolatedAction { easeInCurve(it) })
                        .withMove(0.6f, 0.0f, 0.0f, 0.0f)
                        .build()
                )
                val transition = actionDuration
                if (duration > transition) {
                    list.add(ActionBuilder((duration - transition).toInt(), width, height, true).build())
                }
                list.add(
                    ActionBuilder((actionDuration * 0.5f).toInt(), width, height, true)
                        .withCenter(0.3f, -0.7f)
                        .withRotation(rotation, 1.0f, -2.0f)
                        .withInterpolator(InterpolatedAction { easeOutCurve(it) })
                        .withModifier(FadeModifier(true, false, false))
                        .withMove(0.0f, 0.0f, 2.0f, 0.0f)
                        .build()
                )
            }
            21 -> {
                list.addAll(ThemeActionPresets.createHoldActions(duration, width, height))
            }
            22, 23, 24, 25 -> {
                // A single action spans the whole duration, scaling from 0.8 to 1.0, with no
                // separate enter or exit part.
                list.add(ActionBuilder(duration.toInt(), width, height, true).withScale(0.8f, 1.0f).build())
            }
            27, 28, 29 -> {
                list.addAll(ThemeActionPresets.createHoldActions(duration, width, height))
            }
        }
        return list
    }

    /**
     * Modulus that createActions uses to pick a branch.
     */
    override fun actionCount(): Int = 30

    override fun isLooping(): Boolean = true

    override fun isDynamic(): Boolean = true

    private fun easeInCurve(k: Float): Float = EasingMath.easeIn(k)
    private fun easeOutCurve(k: Float): Float = EasingMath.easeOut(k)

    override fun stayDuration(): Int = 6000
    /**
     * Matches the slots in timeRangeAt: ten of 2000 ms plus a final one of 2300 ms.
     */
    override fun totalDuration(): Int = 22300

    override fun timeRangeAt(frameIndex: Int): TimeRange? =
        when (frameIndex) {
            // Each slot starts where the previous one ends, and any index outside 0 to 10 returns
            // null.
            0 -> TimeRange(0, 2000, 0, 0L, 2000L)
            1 -> TimeRange(0, 2000, 0, 2000L, 4000L)
            2 -> TimeRange(0, 2000, 0, 4000L, 6000L)
            3 -> TimeRange(0, 2000, 0, 6000L, 8000L)
            4 -> TimeRange(0, 2000, 0, 8000L, 10000L)
            5 -> TimeRange(0, 2000, 0, 10000L, 12000L)
            6 -> TimeRange(0, 2000, 0, 12000L, 14000L)
            7 -> TimeRange(0, 2000, 0, 14000L, 16000L)
            8 -> TimeRange(0, 2000, 0, 16000L, 18000L)
            9 -> TimeRange(0, 2000, 0, 18000L, 20000L)
            10 -> TimeRange(0, 2300, 0, 20000L, 22300L)
            else -> null
        }

    override fun applyFrame(frameIndex: Int, widgetTimeExample: ActionTarget) {
        // Three layouts repeat with period three, and any index above 10 or below 0 leaves the
        // target untouched.
        when (frameIndex) {
            0, 3, 6, 9 -> {
                // width >= height treats square frames like landscape ones.
                if (width >= height) {
                    widgetTimeExample.setTransform(0.7f, 0.6f, 2.0f)
                } else {
                    widgetTimeExample.setTransform(0.7f, 0.8f, 3.0f)
                }
                widgetTimeExample.stayAction = AnimateActions.stayWithOrientation(
                    widgetTimeExample.totalTime, AnimateInfo.ORIENTATION.BOTTOM
                )
            }
            1, 4, 7, 10 -> {
                widgetTimeExample.setTransform(0.4f, -0.7f, if (width < height) 2.0f else 2.5f)
                widgetTimeExample.stayAction = AnimateActions.stay(true, widgetTimeExample.totalTime)
            }
            2, 5, 8 -> {
                if (width >= height) {
                    widgetTimeExample.setTransform(-0.4f, 0.5f, 2.0f)
                } else {
                    widgetTimeExample.setTransform(-0.4f, 0.7f, 2.5f)
                }
                widgetTimeExample.stayAction = AnimateActions.stayWithOrientation(
                    widgetTimeExample.totalTime, AnimateInfo.ORIENTATION.BOTTOM
                )
            }
        }
    }

    override fun setupFilters(item: MediaItem?, index: Int) {
        // A null item leaves any earlier filters in place.
        item?.let {
            val list = ArrayList<GifFilter>()
            // The list is assigned before the filter is added, but both references point to the
            // same list, so the GifFilter still ends up in filters.
            filters = list
            GifFilter().apply {
                setMitmaps(it.dynamicMitmaps[0])
                list.add(this)
            }
        }
    }

    override fun onSizeChanged(direction: Int, width: Int, height: Int) {
        // Base handling runs first and then the overlay is repositioned. With filters null nothing
        // more happens.
        super.onSizeChanged(direction, width, height)
        // Portrait uses -0.6 and 2.8, square uses -0.7 and 3.0, and landscape uses -0.7 and 2.2.
        // get(0) expects the one-filter list that setupFilters builds.
        val vertex = filters?.get(0)?.computeVertex(
            width, height, AnimateInfo.ORIENTATION.TOP,
            if (width < height) -0.6f else -0.7f,
            if (width < height) 2.8f else if (width == height) 3.0f else 2.2f
        )
        vertex?.let {
            // setVertex then receives the same vertex object that was passed to vertextMove.
            vertex?.let { FilterRenderer.vertextMove(it, 0.1f, AnimateInfo.ORIENTATION.TOP) }
            filters?.get(0)?.setVertex(vertex)
        }
    }
}
