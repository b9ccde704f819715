/*
 * Splits 4000 ms into four consecutive 1000 ms pages. After the base flipMatrix runs, each
 * non-null filter gets a fresh original matrix flipped by MatrixUtils.flip with the flags false
 * and true.
 */
package app.theme.slide

import app.frame2.BitmapLayer
import thememanager.BaseFilterEffect
import com.prisario.mediasdk.common.utils.MatrixUtils
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter

class FourPageSlideTheme : BaseFilterEffect() {
    override fun createEntities(): List<TimeRange?>? {
        return listOf(
            TimeRange(0, 1000),
            TimeRange(1000, 2000),
            TimeRange(2000, 3000),
            TimeRange(3000, 4000)
        )
    }

    fun getPageCount(): Int {
        return 4
    }

    fun getTotalDuration(): Int {
        return 4000
    }

    fun prepareLayers(bitmaps: List<List<BitmapLayer?>?>?, index: Int) {}
    override fun flipMatrix(position: Int, filter: PeldaNixFilter?) {
        super.flipMatrix(position, filter)
        // This matrix is set after the base call, so it is the last one this method applies; a
        // null filter gets only the base handling.
        if (filter != null) {
            val matrix: FloatArray = MatrixUtils.getOriginalMatrix()
            MatrixUtils.flip(matrix, false, true)
            filter.setMatrix(matrix)
        }
    }
}
