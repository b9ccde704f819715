/*
 * Defines a three-stage slide transition on top of TransitionBase. Each stage has a start, hold
 * and end timing triple, plus per-widget timing and action tables, and applyWidget moves each
 * widget in or out along a fixed orientation chosen by stage and widget index. Stage 0 drives
 * three widgets and stages 1 and 2 drive one each, which matches the array shapes in stageTimings
 * and stageActions. onMediaItem gives an item a single GifFilter, and onProgress animates a filter
 * after the base progress step on each call.
 */
package app.animation2

import android.graphics.Bitmap
import app.widget.Interpolators
import app.widget.TransitionBase
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION

class SlideAnimationTheme : TransitionBase() {

    /**
     * One triple per stage, indexed like getStageCount; every stage uses the same start, hold and
     * end durations taken from the base class.
     */
    private val timings = arrayOf(
        Triple(startDuration, holdDuration, endDuration),
        Triple(startDuration, holdDuration, endDuration),
        Triple(startDuration, holdDuration, endDuration)
    )

    /**
     * The outer index is the stage and the inner index is the widget; the hold is zero, so a
     * widget goes straight from its start phase to its end phase. Stage 0 has three widget
     * entries, while stages 1 and 2 have one each.
     */
    private val stageTimings = arrayOf(
        arrayOf(
            Triple(startDuration, 0, endDuration),
            Triple(startDuration, 0, endDuration),
            Triple(startDuration, 0, endDuration)
        ),
        arrayOf(Triple(startDuration, 0, endDuration)),
        arrayOf(Triple(startDuration, 0, endDuration))
    )

    // Built but not returned by getInitialActions()
    private val initialActions: List<Array<ActionAnimation?>> = listOf(
        arrayOf(
            null,
            null,
            AnimateActions.create(true, startDuration)
        )
    )

    /**
     * Has the same shape as stageTimings; each innermost array is ordered start, hold, end, with
     * null in the hold slot to match the zero hold duration. Stages 1 and 2 start with an
     * orientation-based action from the top instead of a plain create.
     */
    private val stageActions: List<Array<Array<ActionAnimation?>>> = listOf(
        arrayOf(
            arrayOf(
                AnimateActions.create(true, startDuration),
                null,
                AnimateActions.create(false, endDuration)
            ),
            arrayOf(
                AnimateActions.create(true, startDuration),
                null,
                AnimateActions.create(false, endDuration)
            ),
            arrayOf(
                AnimateActions.create(true, startDuration),
                null,
                AnimateActions.create(false, endDuration)
            )
        ),
        arrayOf(
            arrayOf(
                AnimateActions.createWithOrientation(
                    startDuration,
                    ORIENTATION.TOP
                ),
                null,
                AnimateActions.create(false, endDuration)
            )
        ),
        arrayOf(
            arrayOf(
                AnimateActions.createWithOrientation(
                    startDuration,
                    ORIENTATION.TOP
                ),
                null,
                AnimateActions.create(false, endDuration)
            )
        )
    )

    override fun onMipmapReady(mimaps: List<Bitmap>) {
        TODO("Not yet implemented")
    }

    /**
     * Must equal the outer size of timings, stageTimings and stageActions, which all hold three
     * entries.
     */
    override fun getStageCount(): Int {
        return 3
    }

    override fun getTimings(): Array<Triple<Int, Int, Int>> {
        return timings
    }

    override fun getStageTimings(): Array<Array<Triple<Int, Int, Int>>> {
        return stageTimings
    }

    override fun getInitialActions(): List<Array<ActionAnimation?>> {
        return emptyList()
    }

    override fun getStageActions(): List<Array<Array<ActionAnimation?>>> {
        return stageActions
    }

    /**
     * animNo picks the stage and widgetNo picks the widget within it; any index without a case is
     * ignored, so widgetNo 1 in stage 1 does nothing.
     */
    override fun applyWidget(
        animNo: Int,
        widgetNo: Int,
        widget: ActionLayer,
        duration: Int,
        endTime: Int
    ) {
        when (animNo) {
            0 -> when (widgetNo) {
                // In stage 0 the first two widgets leave toward the upper-left and upper-right
                // corners, while the third enters from the bottom.
                0 -> widget.moveOut(startSize, endSize, duration, endTime, ORIENTATION.LEFT_TOP, 0f, Interpolators.choose(startSize < endSize, 1f, 1f))
                1 -> widget.moveOut(startSize, endSize, duration, endTime, ORIENTATION.RIGHT_TOP, 0f, Interpolators.choose(startSize < endSize, 1f, 1f))
                2 -> widget.moveIn(startSize, endSize, duration, endTime, ORIENTATION.BOTTOM)
                else -> {
                }
            }
            1 -> if (widgetNo == 0) {
                // A growing size counts as entering and a shrinking size as leaving; for example,
                // startSize 0 and endSize 1 moves the widget in from the top.
                if (startSize < endSize) {
                    widget.moveIn(startSize, endSize, duration, endTime, ORIENTATION.TOP)
                } else {
                    widget.moveOut(startSize, endSize, duration, endTime, ORIENTATION.TOP, 0f, 2f)
                }
            }
            // Stage 2 repeats stage 1's behaviour exactly.
            2 -> if (widgetNo == 0) {
                if (startSize < endSize) {
                    widget.moveIn(startSize, endSize, duration, endTime, ORIENTATION.TOP)
                } else {
                    widget.moveOut(startSize, endSize, duration, endTime, ORIENTATION.TOP, 0f, 2f)
                }
            }
            else -> {
            }
        }
    }

    override fun onMediaItem(item: MediaItem?, index: Int) {
        // Null items are skipped, and the fresh list replaces any filters the item already had.
        item?.run {
            filters = ArrayList()
            filters.add(
                GifFilter()
                    .also {
                        // The first entry of dynamicMitmaps supplies the GIF's frames.
                        it.setBitmaps(dynamicMitmaps[0])
                    }
            )
        }
    }

    override fun onProgress(stageTime: Int, animationDuration: Int, endTime: Int) {
        // The base progress handling runs first; after that, the first filter is animated from the
        // bottom whenever filters is non-null.
        super.onProgress(stageTime, animationDuration, endTime)
        filters?.get(0)?.animate(animationDuration, endTime, ORIENTATION.BOTTOM, 0f, 2f)
    }

    override fun hasFrames(stageNo: Int): Boolean {
        // stageNo is not consulted, so every stage reports frames as soon as frameCount is
        // non-zero.
        return frameCount != 0
    }

    override fun isLooping(): Boolean {
        return true
    }

    override fun getRanges(): List<TimeRange> {
        // A single range covers the whole Long domain, so the theme applies at any timestamp.
        return listOf(TimeRange(Long.MIN_VALUE, Long.MAX_VALUE))
    }
}
