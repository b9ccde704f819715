/*
 * Supplies a push transition, the dynamic resource folders, per-index durations and a default
 * bitmap to the bitmap theme base.
 */
package app.transition12

import android.graphics.Bitmap
import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import config.AppConfig

/**
 * 特效的资源提供者
 * 负责提供动态资源的路径、持续时间和转场配置
 */
class ThemeResourceProvider : BitmapThemeBase() {

    override fun getTransition(index: Int): TransitionFilter {
        // A new random choice is made on each call, so the same index can get a different push
        // direction each time it is asked for.
        val type = listOf(
            TransitionType.MOVE_PUSH_B,
            TransitionType.MOVE_PUSH_T,
            TransitionType.MOVE_PUSH_L,
            TransitionType.MOVE_PUSH_R,
        ).random()
        return TransitionFilters.create(type)
    }

    companion object {
        private val DYNAMIC_FOLDERS = arrayOf(
            arrayOf("/1_dynamic"),
            arrayOf("/2_dynamic"),
            arrayOf("/3_dynamic"),
            arrayOf("/4_dynamic"),
            arrayOf("/5_dynamic")
        )
    }

    override fun getPaths(type: RatioType): Array<Array<String>> {
        // The same five folders are returned for every RatioType.
        return DYNAMIC_FOLDERS
    }

    override fun getDuration(index: Int): Long {
        // Durations repeat every 14 indices; for example, index 17 gives 17 % 14 = 3, which maps
        // to 2800 ms. Non-negative indices never reach else, but a negative index yields a
        // negative remainder and gets 4785.
        return when (index % 14) {
            0, 2, 8, 11 -> 2090L
            1, 7, 10 -> 2100L
            3, 6, 9, 12 -> 2800L
            4 -> 2060L
            5 -> 2130L
            13 -> 2050L
            else -> 4785L
        }
    }

    override fun buildDefaultBitmaps(index: Int): List<Bitmap> {
        return mutableListOf<Bitmap>().apply {
            // The file name ends with the inherited label value, and the list always holds exactly
            // one bitmap.
            add(BitmapUtils.loadBitmap(AppConfig.resourcePath + "/love_seven_theme1_1" + label))
        }
    }
}
