/*
 * Moves each page sideways with a Z-axis rotation and a crop, and slides items in by index and
 * screen aspect. getTimeRange puts indices in pairs into 2240-wide slots, with the last slot twice
 * as wide. For each page, createActions builds an ordered list: an entry action, an optional hold
 * action filling the time beyond actionDuration, then an exit action. The two computeDelay calls
 * take 37 and 19 of 56, which together make 56. createActions writes actionDuration before its
 * branches read it, and onDestroy releases runner after the base class cleanup.
 */
package move

import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.FrameState
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseInAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseOutAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.FlipAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SlideAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION
import theme.ThemeBase

/**
 * isOverlapped and isRepeating both return true; 5 frames of 2240 give the 11200 returned by
 * getTotalDuration.
 */
open class RotateMoveTheme : ThemeBase() {


    override fun isOverlapped(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips cleanup when runner is null; super.onDestroy always runs first.
        runner?.onDestroy()
    }

    override fun isRepeating(): Boolean {
        return true
    }

    /**
     * Values per index: 0,1 → (0, 2240); 2,3 → (2240, 4480); 4,5 → (4480, 6720). Any other index,
     * negatives included, gets (6720, 11200), which ends at getTotalDuration.
     */
    override fun getTimeRange(index: Int): TimeRange {

        return when (index) {
            0, 1 -> {
                TimeRange(0, 2240)
            }

            2, 3 -> {
                TimeRange(2240, 2240 * 2)
            }

            4, 5 -> {
                TimeRange(2240 * 2, 2240 * 3)
            }

            else -> {
                TimeRange(2240 * 3, 2240 * 5)
            }
        }
    }

    /**
     * Every case only slides in. Even indices come from BOTTOM, 1, 3 and 5 from RIGHT_TOP, and 7
     * from TOP, with the last argument chosen by aspect. Indices outside 0–7 get no animation.
     */
    override fun applyAnimation(index: Int, widgetTimeExample: FrameState) {
        when (index) {
            0 -> {
                // Portrait (e.g. 1080×1920) uses 1.4, landscape (1920×1080) 2.0 and square 1.8;
                // indices 2 and 6 use 1.5 for square instead.
                if (width < height) {
                    // 处理 width 小于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.4f)
                } else if (width > height) {
                    // 处理 width 大于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 2.0f)
                } else {
                    // 处理 width 等于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.8f)
                }
            }

            1 -> {
                // Portrait and landscape both use 1.5; only a square surface gets 2.0.
                if (width < height) {
                    // 处理 width 小于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.RIGHT_TOP, 0f, 1.5f)
                } else if (width > height) {
                    // 处理 width 大于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.RIGHT_TOP, 0f, 1.5f)
                } else {
                    // 处理 width 等于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.RIGHT_TOP, 0f, 2.0f)
                }
            }

            2 -> {
                if (width < height) {
                    // 处理 width 小于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.4f)
                } else if (width > height) {
                    // 处理 width 大于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 2.0f)
                } else {
                    // 处理 width 等于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.5f)
                }
            }

            3 -> {
                // Portrait and square both use 1.8 and landscape uses 1.5, the reverse of index 1.
                if (width < height) {
                    // 处理 width 小于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.RIGHT_TOP, 0f, 1.8f)
                } else if (width > height) {
                    // 处理 width 大于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.RIGHT_TOP, 0f, 1.5f)
                } else {
                    // 处理 width 等于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.RIGHT_TOP, 0f, 1.8f)
                }
            }

            4 -> {
                if (width < height) {
                    // 处理 width 小于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.4f)
                } else if (width > height) {
                    // 处理 width 大于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 2.0f)
                } else {
                    // 处理 width 等于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.8f)
                }
            }

            5 -> {
                // Index 5 ignores the aspect and always uses 1.5.
                widgetTimeExample.slideIn(ORIENTATION.RIGHT_TOP, 0f, 1.5f)
            }

            6 -> {
                if (width < height) {
                    // 处理 width 小于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.4f)
                } else if (width > height) {
                    // 处理 width 大于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 2.0f)
                } else {
                    // 处理 width 等于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.BOTTOM, 0f, 1.5f)
                }
            }

            7 -> {
                // A square surface falls into the else branch, so it gets 1.5 like landscape.
                if (width < height) {
                    // 处理 width 小于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.TOP, 0f, 1.0f)
                } else {
                    // 处理 width 大于或等于 height 的情况
                    widgetTimeExample.slideIn(ORIENTATION.TOP, 0f, 1.5f)
                }
            }
        }
    }



    /**
     * Five frames, while applyAnimation handles eight indices and getTimeRange groups indices in
     * pairs.
     */
    override fun getFrameCount(): Int {
        return 5
    }

    override fun getTotalDuration(): Int {
        return  2240*5
    }

    override fun createActions(index: Int, totalDuration: Long): ArrayList<ActionAnimation> {
        // 根据需要创建动作
        val actions = ArrayList<ActionAnimation>()

        val page = index
        // Must be set before the branches below, which read actionDuration for the hold length and
        // the exit timing.
        actionDuration = 2240

        // Each page adds entry, optional hold and exit, in that order. Pages 0 and 2 enter from x
        // 0.5 to −0.3 and exit back. Pages 1 and 3 mirror this (−0.5 to 0.3) with opposite
        // rotation signs. Any other page, including negatives, slides without rotation, entering
        // from x 1 and exiting to −1 with crops 1.2/0.9 then 0.9/1.2.
        when (page) {
            0 -> {
                // 第一帧动画
                actions.add(
                    ActionBuilder(
                        computeDelay(2240, 37, 56), width, height, true
                    ).withMoveAction(FlipAction(true, false, false, false))
                        .withRotation(
                            ROTATION.Z_ANXIS
                        ).withRotateStart(-10).withRotateEnd(0)
                        .withCropTopLeft(0.9f, 0.9f)
                        .withStartX(0.5f).withEndX(-0.3f).build()
                )
                // 计算续播 view 的持续时间
                val duration = actionDuration
                // The hold action carries only a duration, with no move, rotation or crop. For
                // totalDuration 5000 it lasts 5000 − 2240 = 2760; at 2240 or less it is left out
                // and the list has two actions. toInt keeps the low 32 bits, so a difference
                // beyond Int range wraps.
                if (totalDuration > duration) {
                    actions.add(ActionBuilder((totalDuration - duration).toInt(), width, height, true).build())
                }
                // 续播 view 动画
                actions.add(
                    ActionBuilder(
                        computeDelay(actionDuration, 19, 56),
                        width,
                        height,
                        true
                    ).withMoveAction(EaseOutAction(true, false, false, false))
                        .withRotation(
                            ROTATION.Z_ANXIS
                        ).withRotateStart(0).withCropTopLeft(0.9f, 0.9f)
                        .withRotateEnd(10).withStartX(-0.3f).withEndX(0.5f).build()
                )
            }
            // Mirror of page 0: enters from x −0.5 to 0.3 rotating 10→0, then exits from 0.3 to
            // −0.5 rotating 0→−10.
            1  -> {
                // 第二帧动画
                actions.add(
                    ActionBuilder(
                        computeDelay(2240, 37, 56), width, height, true
                    ).withMoveAction(FlipAction(true, false, false, false))
                        .withRotation(
                            ROTATION.Z_ANXIS
                        ).withRotateStart(10).withRotateEnd(0)
                        .withCropTopLeft(0.9f, 0.9f)
                        .withStartX(-0.5f).withEndX(0.3f).build()
                )
                // 计算续播 view 的持续时间
                val duration = actionDuration
                if (totalDuration > duration) {
                    actions.add(ActionBuilder((totalDuration - duration).toInt(), width, height, true).build())
                }
                // 续播 view 动画
                actions.add(
                    ActionBuilder(
                        computeDelay(actionDuration, 19, 56),
                        width,
                        height,
                        true
                    ).withMoveAction(EaseOutAction(true, false, false, false))
                        .withRotation(
                            ROTATION.Z_ANXIS
                        ).withRotateStart(0).withCropTopLeft(0.9f, 0.9f)
                        .withRotateEnd(-10).withStartX(0.3f).withEndX(-0.5f).build()
                )
            }
            // Rotation is passed as (−5, 0) through withRotation here, not through
            // withRotateStart/End. The exit also adds an EaseInAction colour action and sets its
            // angles with withRotateAngles(0, 0, 0, 10).
            2 -> {
                // 第三帧动画
                actions.add(
                    ActionBuilder(
                        computeDelay(2240, 37, 56), width, height, true
                    ).withMoveAction(FlipAction(true, false, false, false))
                        .withRotation(
                            ROTATION.Z_ANXIS, -5f, 0f
                        ).withCropTopLeft(0.9f, 0.9f)
                        .withStartX(0.5f).withEndX(-0.3f).build()
                )
                // 计算续播 view 的持续时间
                val duration = actionDuration
                if (totalDuration > duration) {
                    actions.add(ActionBuilder((totalDuration - duration).toInt(), width, height, true).build())
                }
                // 续播 view 动画
                actions.add(
                    ActionBuilder(
                        computeDelay(actionDuration, 19, 56),
                        width,
                        height,
                        true
                    ).withMoveAction(EaseOutAction(true, false, false, false))
                        .withColorAction(EaseInAction(false, false, false,true))
                        .withRotation(ROTATION.Z_ANXIS).withRotateAngles(0f, 0f, 0f, 10f)
                        .withCropTopLeft(0.9f, 0.9f)
                        .withStartX(-0.3f).withEndX(0.5f).build()
                )
            }
            // The entry adds a SlideAction colour action with angles (0, 10, 0, 0). The exit
            // rotates (0, −5) and moves from x 0.3 to −0.5.
            3 -> {
                // 第四帧动画
                actions.add(
                    ActionBuilder(
                        computeDelay(2240, 37, 56), width, height, true
                    ).withMoveAction(FlipAction(true, false, false, false))
                        .withColorAction(SlideAction(false, false, false, true))
                        .withRotation(ROTATION.Z_ANXIS).withRotateAngles(0f, 10f, 0f, 0f)
                        .withCropTopLeft(0.9f, 0.9f)
                        .withStartX(-0.5f).withEndX(0.3f).build()
                )
                // 计算续播 view 的持续时间
                val duration = actionDuration
                if (totalDuration > duration) {
                    actions.add(ActionBuilder((totalDuration - duration).toInt(), width, height, true).build())
                }
                // 续播 view 动画
                actions.add(
                    ActionBuilder(
                        computeDelay(actionDuration, 19, 56),
                        width,
                        height,
                        true
                    ).withMoveAction(EaseOutAction(true, false, false, false))
                        .withRotation(
                            ROTATION.Z_ANXIS, 0f, -5f
                        )
                        .withCropTopLeft(0.9f, 0.9f)
                        .withStartX(0.3f).withEndX(-0.5f).build()
                )
            }
            else -> {
                // 其他帧动画
                actions.add(
                    ActionBuilder(
                        computeDelay(2240, 37, 56), width, height, true
                    ).withMoveAction(SlideAction(true, true, false, false))
                        .withCropTopLeft(1.2f, 0.9f)
                        .withStartX(1f).build()
                )
                // 计算续播 view 的持续时间
                val duration = actionDuration
                // Same hold rule as page 0: it is added only when totalDuration exceeds 2240,
                // lasting the remainder.
                if (totalDuration > duration) {
                    actions.add(ActionBuilder((totalDuration - duration).toInt(), width, height, true).build())
                }
                // 续播 view 动画
                actions.add(
                    ActionBuilder(
                        computeDelay(actionDuration, 19, 56),
                        width,
                        height,
                        true
                    ).withMoveAction(EaseInAction(true, true, false, false))
                        .withCropTopLeft(0.9f, 1.2f)
                        .withEndX(-1f).build()
                )
            }
        }


        return actions
    }
}
