/*
 * Builds a frame-switch animation from a list of bitmaps: one full-length background target, two
 * timed groups of seven frame targets, and a GIF filter. buildTargets must run before
 * onSurfaceChanged. onSurfaceChanged reads targets 1 to 14 in the order buildTargets adds them:
 * background at 0, first group at 1–7 and second group at 8–14. The background bitmap is chosen by
 * surface shape and is chosen again whenever its size changes.
 */
package app.frame.theme

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import app.frame2.BitmapLayer
import utils.clamp

class FrameSwitchTheme : RotateThemeBase() {

    /**
     * Holds the frames from index 7 on. Slots 0, 1 and 2 serve as the square, portrait and
     * landscape backgrounds.
     */
    private val bitmaps: MutableList<Bitmap> = ArrayList(3)

    override fun setItem(item: MediaItem?, index: Int) {
        super.setItem(item, index)
        // Each item starts with a new filter list, so filters from an earlier item are dropped.
        filters = ArrayList()
    }

    override fun createFrameTarget(index: Int): Void? {
        return null
    }

    override fun addFilter(frames: List<List<BitmapLayer>>?, index: Int) {
        val filter = GifFilter()
        // Only the first frame list is used. Each size change reruns the animation from the
        // bottom, 0 to 2.
        filter.setFrames(frames!![0])
        filter.setOnSizeChangedListener(GifFilter.OnSizeChangedListener { width: Int, height: Int ->
            filter.animate(
                width,
                height,
                ORIENTATION.BOTTOM,
                0.0f,
                2.0f
            )
        })
        filter.onCreate()
        filter.onSizeChanged(surfaceWidth, surfaceHeight)
        filters.add(filter)
    }

    override fun buildTargets(frames: List<Bitmap>?): Boolean {
        // With no frames, nothing is built, and the call still reports success.
        if (frames == null || frames.isEmpty()) {
            return true
        }
        val end = durationMs.toInt()
        val timeRange = TimeRange(0, end, 0, 0L, end)
        // frames needs at least ten entries: seven for the groups plus three backgrounds.
        bitmaps.addAll(frames.subList(7, frames.size))
        timeRange.bitmap = (bitmaps[when {
            surfaceWidth < surfaceHeight -> 1
            surfaceWidth > surfaceHeight -> 2
            else -> 0
        }])
        // On resize, the background switches to the bitmap that matches the new shape and plays
        // again.
        addTarget(timeRange)
            .setOnSizeChangedListener(TimeRange.OnTimeRangeChangedListener { width: Int, height: Int ->
                targets[0].range.bitmap = (bitmaps[when {
                    width < height -> 1
                    width > height -> 2
                    else -> 0
                }])
                targets[0].updateRange()
                targets[0].play()
            })
        val apart = end / 2
        val mirrorY = clamp(apart.toLong(), 17, 32)
        // firstLength + mirrorY equals apart, so the first group's range ends at the midpoint.
        // With end 4000, apart is 2000 and the range ends at 2000 whatever mirrorY is.
        val firstLength = apart - mirrorY
        val firstHalf = firstLength / 2
        val firstRange = TimeRange(0, firstHalf, firstHalf, mirrorY.toLong(), firstLength + mirrorY)
        // 第一组7帧
        for (i in 0..6) {
            // Each target gets its own copy, so setting its bitmap does not touch the shared
            // range.
            val range = firstRange.copy()
            range.bitmap = frames[i]
            val target = addTarget(range)
            target.setXAction(
                ActionBuilder(firstHalf).withCropTopLeft(
                    1.0f,
                    1.1f
                )
            )
            target.setYAction(
                ActionBuilder(firstHalf).withCropTopLeft(
                    1.1f,
                    1.0f
                )
            )
        }
        val secondLength = apart - clamp(apart.toLong(), 17, 32)
        // secondLength equals firstLength, so secondStart is apart + mirrorY and the range ends at
        // 2 * apart. With end 4000, the second range ends at 4000, and each group starts after a
        // gap of mirrorY.
        val secondStart = mirrorY + (mirrorY + secondLength)
        val secondHalf = secondLength / 2
        val secondRange = TimeRange(
            0,
            secondHalf,
            secondHalf,
            secondStart.toLong(),
            secondStart + secondLength
        )
        // 第二组7帧
        for (i in 0..6) {
            val range = secondRange.copy()
            // Both groups reuse the same seven bitmaps, frames[0] to frames[6].
            range.bitmap = frames[i]
            val target = addTarget(range)
            target.setXAction(
                ActionBuilder(secondHalf).withCropTopLeft(
                    1.0f,
                    1.1f
                )
            )
            target.setYAction(
                ActionBuilder(secondHalf).withCropTopLeft(
                    1.1f,
                    1.0f
                )
            )
        }
        return true
    }

    override fun onSurfaceChanged(
        wtl: Int,
        wtt: Int,
        wt: Int,
        wb: Int,
        surfaceWidth: Int,
        surfaceHeight: Int
    ) {
        super.onSurfaceChanged(wtl, wtt, wt, wb, surfaceWidth, surfaceHeight)
        // 序号1-7与8-14为两组帧, 运动方向相同
        targets[1].setMotion(ORIENTATION.LEFT_BOTTOM, 0.0f, 2.5f)
        targets[2].setMotion(ORIENTATION.LEFT, 0.0f, 5.0f)
        targets[3].setMotion(ORIENTATION.LEFT_TOP, 0.0f, 2.5f)
        targets[4].setMotion(ORIENTATION.TOP, 0.0f, 5.0f)
        targets[5].setMotion(ORIENTATION.RIGHT_TOP, 0.0f, 2.5f)
        targets[6].setMotion(ORIENTATION.RIGHT, 0.0f, 5.0f)
        targets[7].setMotion(ORIENTATION.RIGHT_BOTTOM, 0.0f, 2.5f)
        targets[8].setMotion(ORIENTATION.LEFT_BOTTOM, 0.0f, 2.5f)
        targets[9].setMotion(ORIENTATION.LEFT, 0.0f, 5.0f)
        targets[10].setMotion(ORIENTATION.LEFT_TOP, 0.0f, 2.5f)
        targets[11].setMotion(ORIENTATION.TOP, 0.0f, 5.0f)
        targets[12].setMotion(ORIENTATION.RIGHT_TOP, 0.0f, 2.5f)
        targets[13].setMotion(ORIENTATION.RIGHT, 0.0f, 5.0f)
        targets[14].setMotion(ORIENTATION.RIGHT_BOTTOM, 0.0f, 2.5f)
    }
}
