/*
 * Describes a three-faced cube watermark theme for TransitionBase: it reports three items with an
 * overlay, three identical default sizes and no size or frame grids, and draws through a single
 * BackgroundFilter textured from the first mipmap bitmap. Each applyWidgetMipmaps call destroys
 * the previous filter before building its replacement.
 */
package app.theme.widget5

import android.graphics.Bitmap
import app.widget.TransitionBase
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer

/** Cube三面立体水印 */
class CubeWidgetTheme : TransitionBase() {

	/** 三个面统一使用默认尺寸，全屏效果由 [BackgroundFilter.adjustScalingByCube] 实现 */
	private val defaultSizes: Array<Triple<Int, Int, Int>> = arrayOf(
		Triple(defaultWidth, defaultHeight, defaultDepth),
		Triple(defaultWidth, defaultHeight, defaultDepth),
		Triple(defaultWidth, defaultHeight, defaultDepth)
	)
	private val sizeGrids: Array<Array<Triple<Int, Int, Int>>> = emptyArray()
	private val emptyFrameGroups: List<Array<ActionAnimation>> = emptyList()
	private val frameGrids: List<Array<Array<ActionAnimation>>> = emptyList()

	override fun getCount(): Int = 3
	override fun hasOverlay(): Boolean = true

	override fun getDefaultSizes(): Array<Triple<Int, Int, Int>> {
		return defaultSizes
	}

	override fun getSizeGrids(): Array<Array<Triple<Int, Int, Int>>> {
		return sizeGrids
	}

	override fun getFrameGrids(): List<Array<Array<ActionAnimation>>> {
		return frameGrids
	}

	override fun getEmptyFrameGroups(): List<Array<ActionAnimation>> {
		return emptyList()
	}

	override fun onWidgetUpdate(po1: Int, po2: Int, widget: ActionLayer, jj: Int, sp: Int) {
	}

	/** 支持Mipmaps */
	override fun supportsMipmaps(): Boolean = true

	/**
	 * 设置Mipmaps，用第一张图片作为Cube贴图纹理
	 *
	 * @param widgetMipmaps 水印图片集合
	 */
	override fun applyWidgetMipmaps(widgetMipmaps: List<Bitmap>) {
		// Only the first filter is destroyed, since this class puts just one filter in the list.
		widgetFilters?.let {
			it[0].onDestroy()
			it.clear()
		}
		widgetFilters = null
		// An empty bitmap list returns here with the old filter already released and widgetFilters
		// left null.
		if (ArrayUtils.isEmpty(widgetMipmaps)) {
			return
		}
		val backgroundFilter = BackgroundFilter().apply {
			create()
			onSizeChanged(viewWidth, viewHeight)
			initTexture(widgetMipmaps[0])
			// On every size change the quad is pinned to the full -1..1 range on both axes, in the
			// corner order top-left, bottom-left, top-right, bottom-right.
			setOnSizeChangedListener { _, _ ->
				// 直接设置4个顶点的坐标位置
				adjustScalingByCube(floatArrayOf(
					-1.0f, 1.0f, // 1 左上
					-1.0f, -1.0f,
					1.0f, 1.0f,
					1.0f, -1.0f
				))
			}
		}
		widgetFilters = mutableListOf(backgroundFilter)
	}
}
