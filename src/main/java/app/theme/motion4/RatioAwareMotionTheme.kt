/*
 * Renders a three-layer animated theme whose motion and background depend on the configured aspect
 * ratio. onMediaSet turns the first three dynamicMitmaps of a media item into three GifFilters.
 * onSizeChanged then gives each layer its entry, move or exit animation for the new surface size.
 * drawBase draws layer 0 on every frame, while onDrawFrame draws layers 1 and 2 only inside a
 * window of a repeating 15-second cycle. Page timings and actions describe five segments of three
 * actions each, and the background texture is chosen by ratio once onSurfaceCreated has installed
 * a BackgroundFilter.
 */
package app.theme.motion4

import android.graphics.Bitmap
import config.AppConfig
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import theme.BaseCubeTheme
import app.theme.transition8.TransitionDefaults.defaultInterpolator

open class RatioAwareMotionTheme : BaseCubeTheme() {

    override fun onPrepare() {}

    override fun onMediaSet(mediaItem: MediaItem?, index: Int) {
        // A null item maps to an empty list, so past this check mediaItem is non-null and holds at
        // least three entries; entries after index 2 are ignored.
        if ((mediaItem?.run { dynamicMitmaps } ?: emptyList()).size < 3) return
        // Each accepted item replaces the whole filter list, so layers from an earlier item are
        // dropped rather than appended to.
        filters = ArrayList()
        filters!!.add(
            GifFilter().apply {
                setLayers(mediaItem!!.dynamicMitmaps[0])
            }
        )
        filters?.add(
            GifFilter().apply {
                setLayers(mediaItem!!.dynamicMitmaps[1])
            }
        )
        filters?.add(
            GifFilter().apply {
                setLayers(mediaItem!!.dynamicMitmaps[2])
            }
        )
    }

    override fun onSizeChanged(index: Int, width: Int, height: Int) {
        super.onSizeChanged(index, width, height)
        // Size changes that arrive before onMediaSet has built all three layers stop here, after
        // the base handler has run.
        if ((filters ?: emptyList<GifFilter>()).size<3){
            return
        }
        // Layer 0 animates in from the top only for 16:9 and gets the top exit animation for every
        // other ratio; layers 1 and 2 are handled the same way for all ratios.
        if (AppConfig.ratioType == RatioType._16_9) {
            filters?.get(0)?.animateIn(width, height, ORIENTATION.TOP, 0f, 1.5f)
        } else {
            filters?.get(0)?.animateOut(width, height, ORIENTATION.TOP)
        }
        filters?.get(1)?.animateMove(width, height, 0f, 0f, 2f)
        filters?.get(2)?.animateIn(width, height, ORIENTATION.BOTTOM, 0f, 1.5f)
    }

    /**
     * 设置背景图
     */
    override fun applyBackground() {
        getBackgroundFilter()?.apply {
            // 3:4 shares the 916 asset with 9:16, and 4:3 shares 169 with 16:9; any other ratio
            // leaves the texture untouched, and nothing happens while no background filter is set.
            when (AppConfig.ratioType) {
                RatioType._3_4, RatioType._9_16 -> {
                    setBackgroundTexture(BitmapUtils.loadAsset("${AppConfig.resourcePath}/916"))
                }
                RatioType._16_9, RatioType._4_3 -> {
                    setBackgroundTexture(BitmapUtils.loadAsset("${AppConfig.resourcePath}/169"))
                }
                RatioType._1_1 -> {
                    setBackgroundTexture(BitmapUtils.loadAsset("${AppConfig.resourcePath}/11"))
                }
                else -> {}
            }
        }
    }

    /**
     * 自定义布局
     */
    override fun isCustomLayout(): Boolean {
        return false
    }

    /**
     * 获取总片段数量。
     *
     * @return 总片段数量。
     */
    override fun getSegmentCount(): Int {
        // Matches the five entries returned by getPageTimings and getPageActions.
        return 5
    }

    /**
     * 获取页面时间。
     *
     * @return 页面时间数组。
     */
    override fun getPageTimings(): Array<Triple<Int, Int, Int>?> {
        // The helpers are called again on each invocation, so every call builds a new array of
        // five triples instead of returning a stored one.
        return arrayOf(
            Triple<Int, Int, Int>(randomStart(), randomStart(), randomEnd()),
            Triple<Int, Int, Int>(randomStart(), randomStart(), randomEnd()),
            Triple<Int, Int, Int>(randomStart(), randomStart(), randomEnd()),
            Triple<Int, Int, Int>(randomStart(), randomStart(), randomEnd()),
            Triple<Int, Int, Int>(randomStart(), randomStart(), randomEnd()))
    }

    /**
     * 获取页面动作。
     *
     * @return 页面动作数组。
     */
    override fun getPageActions(): List<Array<ActionAnimation?>?> {
        // Each page has three actions: a 1200 ms opening action, a middle action lasting
        // randomDuration(), and a 1200 ms crop action; the fifth page keeps those durations but
        // has no transforms. Width and height are read when this runs, so the result reflects the
        // size at call time.
        return listOf<Array<ActionAnimation?>>(
            arrayOf<ActionAnimation?>(
                ActionBuilder(1200).withBoundsCopy(1.5f, 1.5f, 0f, 0f).withSpeed(defaultInterpolator)
                    .build(),
                ActionBuilder(randomDuration()).withSize(width, height).withSpeed(defaultInterpolator)
                    .build(),
                ActionBuilder(1200).withCropTopLeft(1f, 0.01f).withSpeed(defaultInterpolator)
                    .build()),
            arrayOf<ActionAnimation?>(ActionBuilder(1200).withBoundsCopy(-1.5f, -1.5f, 0f, 0f)
                .withSize(width, height).withRotationRange(
                    AnimateInfo.ROTATION.Z_ANXIS, -3f, -3f
                ).withSpeed(defaultInterpolator)
                .build(),
                ActionBuilder(randomDuration()).withSize(width, height)
                    .withRotationRange(
                        AnimateInfo.ROTATION.Z_ANXIS, -3f,
                        -3f
                    ).withSpeed(defaultInterpolator).build(),
                ActionBuilder(1200).withCropTopLeft(1f, 0.01f).withSpeed(defaultInterpolator)
                    .withSize(width, height)
                    .build()),
            arrayOf<ActionAnimation?>(
                ActionBuilder(1200).withBoundsCopy(1.5f, -1.5f, 0f, 0f).withSpeed(defaultInterpolator)
                    .build(),
                ActionBuilder(randomDuration()).withSpeed(defaultInterpolator).build(),
                ActionBuilder(1200).withCropTopLeft(1f, 0.01f).withSpeed(defaultInterpolator)
                    .build()),
            arrayOf<ActionAnimation?>(ActionBuilder(1200).withBoundsCopy(-1.5f, -1.5f, 0f, 0f)
                .withSize(width, height).withRotationRange(
                    AnimateInfo.ROTATION.Z_ANXIS, -3f, -3f
                ).withSpeed(defaultInterpolator)
                .withSize(width, height).build(),
                ActionBuilder(randomDuration()).withRotationRange(
                    AnimateInfo.ROTATION.Z_ANXIS, -3f,
                    -3f
                ).withSize(width, height).withSpeed(defaultInterpolator)
                    .build(),
                ActionBuilder(1200).withCropTopLeft(1f, 0.01f).withSpeed(defaultInterpolator)
                    .build()),
            arrayOf<ActionAnimation?>(
                ActionBuilder(1200).build(),
                ActionBuilder(randomDuration()).build(),
                ActionBuilder(1200).build())
        )
    }

    /**
     * 获取额外的时间。
     *
     * @return 额外时间数组。
     */
    override fun getExtraTimings(): Array<Array<Triple<Int, Int, Int>?>?> {
        return arrayOf()
    }

    /**
     * 获取额外的动作。
     *
     * @return 额外动作数组。
     */
    override fun getExtraActions(): List<Array<Array<ActionAnimation>>?> {
        return emptyList()
    }

    /**
     * 当挂件更新时调用。
     *
     * @param widget 更新的挂件。
     * @param type 更新的类型。
     * @param index 更新的索引。
     */
    override fun onWidgetUpdated(childIndex:Int,widgetIndex: Int, widget: ActionLayer, type: Int, index: Int) {

    }

    override fun hasBackground(): Boolean = true

    /**
     * 绘制帧。
     *
     * @param time 当前时间。
     */
    override fun onDrawFrame(time: Int) {
        // Wraps the clock into a 15000 ms cycle. At time 26000 the local time is 11000, inside the
        // window, so layers 1 and 2 draw; at 25000 it is 10000 and they are skipped. Both bounds
        // are exclusive.
        val time = time % 15000
        if (time> 10800 && time < 13800){
            filters?.get(1)?.draw()
            filters?.get(2)?.draw()
        }
    }

    /**
     * 在surface创建成功后执行
     */
    override fun onSurfaceCreated() {
        // A new BackgroundFilter is installed on each surface creation, before the base handler
        // runs; until then applyBackground has no filter to configure.
        setBackgroundFilter(BackgroundFilter())
        super.onSurfaceCreated()
    }

    /**
     * 绘制底图
     */
    override fun drawBase() {
        // Layer 0 is drawn here at every time, unlike layers 1 and 2 in onDrawFrame.
        filters?.get(0)?.draw()
    }

    /**
     * 准备媒资bitmap
     */
    override fun onLayersLoaded(mimaps: List<Bitmap>) {

    }
}
