/*
 * Treats the first three input bitmaps as aspect-ratio variants of one background and adds the
 * variant matching the current shape as the first frame. Every later bitmap becomes its own frame.
 * onSurfaceChanged swaps that first renderer's bitmap when the shape changes. Particle PAG files
 * are scaled to a width-based size and pinned to the bottom-left corner for index 0 and the
 * bottom-right corner otherwise.
 */
package app.ratio

import android.graphics.Bitmap
import android.graphics.Matrix
import app.effect.BaseFlipEffect
import app.layer.BitmapLayer
import com.prisario.mediasdk.common.utils.MatrixUtils
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo

class RatioImageTheme : BaseFlipEffect() {
    /**
     * Holds the variants in order portrait, landscape, square. It is set only by a non-null
     * prepareFrames call, which must happen before onSurfaceChanged reads it.
     */
    lateinit var ratioBitmap: List<Bitmap>
    override fun prepareFrames(bitmaps: List<Bitmap>?): Boolean {
        // A null list reports success without adding any frames.
        if (bitmaps == null) return true
        // subList(0, 3) needs at least three bitmaps and throws IndexOutOfBoundsException
        // otherwise. The new ArrayList keeps its own copy of the three references.
        this.ratioBitmap = ArrayList(bitmaps.subList(0, 3)) // 取前3张作为比例
        // 根据当前比例选择背景
        val ratioIndex = when {
            width > height -> 1
            width < height -> 0
            else -> 2
        }
        val ratioTheme = TimeRange(0, 1000, 0, 0L, 1000L)
        ratioTheme.setBitmap(bitmaps[ratioIndex])
        addFrame(ratioTheme)

        // Starting at 3 keeps the unused ratio variants out of the frame list.
        for (i in 3 until bitmaps.size) {
            val theme = TimeRange(0, 1000, 0, 0L, 1000L)
            theme.setBitmap(bitmaps[i])
            addFrame(theme)
        }
        return true
    }

    override fun createTimeRanges(): List<TimeRange> {
        return listOf(TimeRange(0, Long.MAX_VALUE), TimeRange(0, Long.MAX_VALUE))
    }

    override fun applyParticleMatrix(index: Int, filter: PeldaNixFilter?) {
        super.applyParticleMatrix(index, filter)
        // The particle size is the view width times the factor returned by ratioValue.
        val particleSize = width * ratioValue(0.35f, 0.2f, 0.25f)

        if (index == 0) {
            filter?.particle?.getPAGFile()?.let {
                // The scale makes the PAG width equal particleSize; for example, width 1080 with a
                // factor of 0.2 gives 216, and a 540-wide file gets a scale of 0.4. The
                // translation then puts its bottom edge at the view's bottom edge.
                val scale = particleSize / it.width()
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                matrix.postTranslate(0f, height - it.height() * scale)
                it.setMatrix(matrix)
            }
            filter?.setMatrix(MatrixUtils.flip(MatrixUtils.getOriginalMatrix(), false, true))
        } else {

            filter?.particle?.getPAGFile()?.let {
                val scale = particleSize / it.width()
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                // Shifting x by width minus the scaled width aligns the file with the right edge.
                matrix.postTranslate(width - it.width() * scale, height - it.width() * scale)
                it.setMatrix(matrix)
            }
            filter?.setMatrix(MatrixUtils.flip(MatrixUtils.getOriginalMatrix(), false, true))
        }
    }

    override fun applyActionForIndex(index: Int, target: ActionTarget?) {
        super.applyActionForIndex(index, target)
        when (index) {
            0 -> target?.reset()
            1 -> target?.moveTo(0f, -0.9f, 2f)
            2 -> target?.moveTo(0f, -0.7f, 2f)
            3 -> target?.slideFrom(AnimateInfo.ORIENTATION.TOP, -0.70f, 5f)
        }
    }

    override fun configureLayers(
        layers: List<List<BitmapLayer?>>, index: Int
    ) {
        // 图层无需额外调整
    }

    override fun onSurfaceChanged(left: Int, top: Int, width: Int, height: Int, surfaceWidth: Int, surfaceHeight: Int) {
        super.onSurfaceChanged(left, top, width, height, surfaceWidth, surfaceHeight)
        // Uses the new surface width and height parameters, which shadow the properties, and picks
        // the index the same way prepareFrames does.
        val ratioIndex = when {
            width > height -> 1
            width < height -> 0
            else -> 2
        }
        // Replaces the bitmap of the first renderer, the one backing the background frame added
        // first in prepareFrames, and refreshes it.
        renderers[0].frameItem().setBitmap(ratioBitmap[ratioIndex])
        renderers[0].refresh()
    }
}
