/*
 * Runs a looping theme for 10500 ms over nine frames, with a single GIF filter overlaid from the
 * media item. getRange and getDuration both report 10500, and getFrameCount gives 9, which matches
 * the modulo in createActions. updateFrame scales the frame and applies one looping move toward a
 * bottom edge point, with the alpha following a sine curve. createActions gives frame 0 a blur-in,
 * pause and blur-out sequence, frame 1 a short blur-in, and every other frame one plain action
 * that spans its duration.
 */
package app.animation.move

import app.widget.ThemeBase
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.FrameState
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.EaseOutAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.LinearAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SineAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import java.util.ArrayList

/**
 * 9 个片段循环的主题，叠加一个 GIF 滤镜
 */
open class BaseRangeTheme : ThemeBase() {

    override fun getRange(time: Int): TimeRange {
        // The range runs from 0 to 10500, the same as getDuration, so both must change together.
        return TimeRange(0,0, 10500,  0,10500)
    }

    override fun updateFrame(time: Int, frame: FrameState?) {
        // A portrait view (width less than height) scales by 1.5, and any other view by 3. For
        // example, 1080x1920 gives 1.5 and 1920x1080 gives 3.
        val scaleX = if (viewWidth < viewHeight) 1.5f else 3f
        // frame!! throws on a null frame. The bottom edge point at offset 0 for this scale is
        // converted to cube center coordinates.
        val pointGL = FilterRenderer.getCubeCenter(frame!!.getEdgePoint(AnimateInfo.ORIENTATION.BOTTOM, 0 * 1f, scaleX))
        frame.setPosition(0f, 0f, scaleX)
        // The action lasts 10 * 1050 = 10500 ms, matching the theme duration, and loops. The sine
        // alpha period of 1050 ms is one tenth of that length.
        frame.applyAction(
            ActionBuilder(10 * 1050)
                .withStartEnd(pointGL)
                .withCropTopLeft(1f, 1.1f)
                .withAlphaAction(SineAction(1050, false, true, false, false))
                .withLoopEnabled(true)
        )
    }

    override fun setupMedia(mediaItem: MediaItem?, time: Int) {
        // Null media leaves any existing gifFilters unchanged.
        if (mediaItem == null) return
        gifFilters = mutableListOf<GifFilter>().apply {
            var gif = GifFilter()
            // Only the first dynamic mipmap is used, and an empty collection makes this index
            // throw.
            gif.setDynamicMipmaps(mediaItem.dynamicMitmaps[0])
            add(gif)
        }
    }


    override fun getDuration(): Int {
        return 10500
    }

    override fun getFrameCount(): Int {
        // 2 * 4 + 1 = 9, the cycle length used by frameIndex % 9 in createActions.
        return 2 * 4 + 1
    }

    override fun createActions(frameIndex: Int, duration: Long): ArrayList<ActionAnimation> {
        // Indices repeat every nine. For example, frameIndex 10 maps to 1 and frameIndex 18 maps
        // to 0.
        val frameNumber = frameIndex % 9
        if (frameNumber == 0) {
            return ArrayList<ActionAnimation>().apply {
                add(
                    ActionBuilder(1 * 1000, viewWidth, viewHeight, true)
                        .withMoveAction(LinearAction(false, true, false, false))
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withCropTopLeft(1.4f, 1f)
                        .withRatioBlur(5f, 0f, false).build()
                )
                // This 500 ms disabled action sits as a pause between the blur-in and the
                // blur-out.
                add(
                    ActionBuilder((1 / 2f * 1000).toInt(), viewWidth, viewHeight, true)
                        .withEnabled(false).build()
                )
                // This step mirrors the first one: the crop is swapped, the blur rises from 0 to 5
                // and the last flag is true.
                add(
                    ActionBuilder(1 * 1000, viewWidth, viewHeight, true)
                        .withMoveAction(EaseOutAction(false, true, false, false))
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withCropTopLeft(1f, 1.4f)
                        .withRatioBlur(0f, 5f, true).build()
                )
                // A plain hold is added only when time is left after tailDuration. For example, a
                // duration of 4000 with a tailDuration of 2500 appends a 1500 ms action.
                if (duration > tailDuration) {
                    add(
                        ActionBuilder((duration - tailDuration).toInt(), viewWidth, viewHeight, true).build()
                    )
                }
            }
        } else if (frameNumber == 1) {
            return ArrayList<ActionAnimation>().apply {
                // Frame 1 always totals 1000 ms (a 200 ms blur-in plus an 800 ms hold), whatever
                // the duration argument is.
                add(
                    ActionBuilder(200, viewWidth, viewHeight, true)
                        .withMoveAction(LinearAction(false, true, false, false))
                        .withRotation(AnimateInfo.ROTATION.Z_ANXIS)
                        .withCropTopLeft(1.4f, 1f)
                        .withRatioBlur(5f, 0f, false)
                        .build()
                )
                add(
                    ActionBuilder(800, viewWidth, viewHeight, true).build()
                )
            }
        } else {
            return ArrayList<ActionAnimation>().apply {
                // The Long duration is truncated to Int by toInt().
                add(
                    ActionBuilder(duration.toInt(), viewWidth, viewHeight, true).build()
                )
            }
        }
    }
}
