/*
 * Supplies a wedding bitmap theme with four items that all request the PAG_HALO6 transition, a
 * per-index duration table, and one decoded bitmap per item for each of three frame shapes:
 * square, 16:9 and 9:16. Each bitmap builder picks one of four files under AppConfig.resourceDir
 * by index modulo 4 and appends label to the file name.
 */
package app.wedding

import android.graphics.Bitmap
import config.AppConfig
import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType

class WeddingTransitionSource : BitmapThemeBase() {

	override fun getCount(): Int {
		return 4
	}

	override fun getDuration(index: Int): Long {
		// Durations repeat every ten indices, so index 13 gives 13 % 10 = 3 and returns 2110.
		return when (index % 10) {
			0 -> 1110L
			1 -> 2120L
			2 -> 2800L
			3, 4 -> 2110L
			5 -> 2820L
			6 -> 2100L
			7 -> 2840L
			8 -> 2140L
			// The else branch only receives negative indices, whose remainders run from -1 to -9,
			// and gives them the same 4927 as index 9.
			9 -> 4927L
			else -> 4927L
		}
	}

	override fun getTransition(index: Int): TransitionFilter? {
		// The index is ignored, so every item asks for the same transition type.
		return TransitionFilters.createFilter(TransitionType.PAG_HALO6)
	}

	/** 创建正方形视频画面对应的第三方动画滤镜所需的 Bitmap */
	override fun buildSquareBitmaps(index: Int): List<Bitmap> {
		val pathList: MutableList<Bitmap> = ArrayList()
		// A negative index gives a negative remainder, matches no branch and leaves the list empty.
		when (index % 4) {
			// For example, index 6 gives 6 % 4 = 2 and decodes the file ending in theme11_3
			// followed by label.
			0 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme11_1" + label))
			1 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme11_2" + label))
			2 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme11_3" + label))
			3 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme11_4" + label))
		}
		return pathList
	}

	/** 创建 16:9 比例的视频画面对应的第三方动画滤镜所需的 Bitmap */
	override fun build16x9Bitmaps(index: Int): List<Bitmap> {
		val pathList: MutableList<Bitmap> = ArrayList()
		when (index % 4) {
			0 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme169_1" + label))
			1 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme169_2" + label))
			2 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme169_3" + label))
			3 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme169_4" + label))
		}
		return pathList
	}

	/** 创建 9:16 比例的视频画面对应的第三方动画滤镜所需的 Bitmap  */
	override fun buildDefaultBitmaps(index: Int): List<Bitmap> {
		val pathList: MutableList<Bitmap> = ArrayList()
		when (index % 4) {
			0 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme916_1" + label))
			1 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme916_2" + label))
			2 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme916_3" + label))
			3 -> pathList.add(BitmapUtils.decodeFile(AppConfig.resourceDir + "/wed_six_theme916_4" + label))
		}
		return pathList
	}

	companion object
}
