/*
 * Runs four groups, each entering with a 1200 ms quarter turn about the Z axis, holding for
 * stayDuration and leaving through an anchored exit. The groups play over a background bitmap
 * chosen by the configured aspect ratio, and no widgets are used. loadDynamicFilters builds four
 * GIF filters, one per frame list of the media item. adjustDynamicFilters places them, and
 * drawFrame draws one at a time according to the position in a 12-second cycle, so
 * loadDynamicFilters must have succeeded before drawing starts.
 */
package app.theme.rotate

import android.graphics.Bitmap
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import config.AppConfig
import base.BaseCubeTheme

open class CubeRotateTheme : BaseCubeTheme() {

    /**
     * Passed as the speed of every action built in groupActions.
     */
    private val startOffset = -3.0f

    override fun applyBackground() {
        getBackgroundFilter()?.apply {
            // 16:9 and 4:3 share one background and 3:4 and 9:16 share another, while any other
            // ratio type leaves the background untouched. Nothing happens if no background filter
            // is set.
            when (AppConfig.ratioType) {
                RatioType._1_1 -> {
                    setBackgroundTexture(
                        BitmapUtils.loadBitmap(AppConfig.themeDir + "/11_bg")
                    )
                }
                RatioType._16_9, RatioType._4_3 -> {
                    setBackgroundTexture(
                        BitmapUtils.loadBitmap(AppConfig.themeDir + "/169_bg")
                    )
                }
                RatioType._3_4, RatioType._9_16 -> {
                    setBackgroundTexture(
                        BitmapUtils.loadBitmap(AppConfig.themeDir + "/916_bg")
                    )
                }

                else -> {}
            }
        }
    }

    override fun needsWidgets(): Boolean {
        return false
    }

    /**
     * Holds one identical triple per group, and the array length must stay equal to groupCount and
     * to the number of entries from groupActions.
     */
    override fun groupTimings(): Array<Triple<Int, Int, Int>> {
        return arrayOf(
            Triple(enterDuration(), stayDuration(), exitDuration()),
            Triple(enterDuration(), stayDuration(), exitDuration()),
            Triple(enterDuration(), stayDuration(), exitDuration()),
            Triple(enterDuration(), stayDuration(), exitDuration())
        )
    }

    override fun initWidgetBitmaps(mimaps: List<Bitmap>) {
    }

    override fun loadDynamicFilters(item: MediaItem?, w: Int) {
        item ?: return
        // Fewer than four frame lists means no filters are built. A null list is skipped the
        // same way.
        if (item.dynamicMitmaps == null || item.dynamicMitmaps.size < 4) return

        // The index order here is the order drawFrame uses, and any frame lists past the fourth
        // are ignored.
        dynamicFilters = mutableListOf(
            GifFilter().also {
                it.setFrames(item.dynamicMitmaps[0] as MutableList<Bitmap>)
            },
            GifFilter().also {
                it.setFrames(item.dynamicMitmaps[1] as MutableList<Bitmap>)
            },
            GifFilter().also {
                it.setFrames(item.dynamicMitmaps[2] as MutableList<Bitmap>)
            },
            GifFilter().also {
                it.setFrames(item.dynamicMitmaps[3] as MutableList<Bitmap>)
            }
        )
    }

    override fun adjustDynamicFilters(w: Int,h: Int,textureId: Int) {
        super.adjustDynamicFilters(w, h, textureId)

        // Filters 0 and 1 differ only in the sign of the second offset, filter 3 repeats filter
        // 1's placement and filter 2 is pinned to the bottom edge. Each get(i) assumes the list
        // has four elements.
        dynamicFilters?.get(0)?.apply {
            adjustScalingOffset(w, h, 0.5f, 0.8f, 2f)
        }

        dynamicFilters?.get(1)?.apply {
            adjustScalingOffset(w, h, 0.5f, -0.8f, 2f)
        }

        dynamicFilters?.get(2)?.apply {
            adjustScalingToEdge(w, h, AnimateInfo.ORIENTATION.BOTTOM, 0.5f, 2.5f)
        }

        dynamicFilters?.get(3)?.apply {
            adjustScalingOffset(w, h, 0.5f, -0.8f, 2f)
        }
    }


    // Each of the four filters is shown for a quarter of a 12-second cycle.
    override fun drawFrame(posInTimeline: Int) {
        // A negative position gives a negative remainder and so draws filter 0. For example, 13500
        // gives 1500, which draws filter 0, and 20000 gives 8000, which draws filter 2. Each !!
        // throws if loadDynamicFilters returned early.
        val dr = posInTimeline % 12000
        when {
            dr < 3000 -> {
                dynamicFilters!![0].draw()
            }
            dr >= 3000 && dr < 6000 -> {
                dynamicFilters!![1].draw()
            }
            dr >= 6000 && dr < 9000 -> {
                dynamicFilters!![2].draw()
            }
            else -> {
                dynamicFilters!![3].draw()
            }
        }
    }

    override fun groupActions(): MutableList<Array<ActionAnimation>> {
        // Group 0 enters from a bounds copy with -1.5 as its second value and turns from 90
        // degrees to 0. Group 1 keeps -1.5 but starts at -90, and groups 2 and 3 use +1.5 with -90
        // and 90. The enter and exit parts of every group last 1200 ms each.
        val rotationActions = ActionBuilder(1200)
            .withSize(surfaceWidth, surfaceHeight)
            .withBoundsCopy(0f, -1.5f, 0f, 0f)
            .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 90f, 0f)
            .withSpeed(startOffset)
            .build()
        return mutableListOf(
            arrayOf(
                rotationActions,
                ActionBuilder(stayDuration().toInt()).withSpeed(startOffset).build(),
                ActionBuilder(1200).withAnchor(1f, 0.0f).withSpeed(startOffset).build()
            ),
            arrayOf(
                ActionBuilder(1200)
                    .withSize(surfaceWidth, surfaceHeight)
                    .withBoundsCopy(0f, -1.5f, 0f, 0f)
                    .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -90f, 0f)
                    .withSpeed(startOffset)
                    .build(),
                ActionBuilder(stayDuration().toInt()).withSpeed(startOffset).build(),
                ActionBuilder(1200).withAnchor(1f, 0.0f).withSpeed(startOffset).build()
            ),
            arrayOf(
                ActionBuilder(1200)
                    .withSize(surfaceWidth, surfaceHeight)
                    .withBoundsCopy(0f, 1.5f, 0f, 0f)
                    .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -90f, 0f)
                    .withSpeed(startOffset)
                    .build(),
                ActionBuilder(stayDuration().toInt()).withSpeed(startOffset).build(),
                ActionBuilder(1200).withAnchor(1f, 0.0f).withSpeed(startOffset).build()
            ),

            arrayOf(
                ActionBuilder(1200)
                    .withSize(surfaceWidth, surfaceHeight)
                    .withBoundsCopy(0f, 1.5f, 0f, 0f)
                    .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 90f, 0f)
                    .withSpeed(startOffset)
                    .build(),
                ActionBuilder(stayDuration().toInt()).withSpeed(startOffset).build(),
                ActionBuilder(1200).withAnchor(1f, 0.0f).withSpeed(startOffset).build()
            ),
        )
    }

    /**
     * Empty, like widgetActions and initWidgetBitmaps, which matches needsWidgets returning false.
     */
    override fun widgetTimings(): Array<Array<Triple<Int, Int, Int>>> {
        return arrayOf(
        )
    }

    override fun widgetActions(): List<Array<Array<ActionAnimation>>> {
        return emptyList()
    }

    override fun groupCount(): Int {
        return 4
    }

    override fun initExtras() {
    }


    override fun updateWidget(firstParam: Int, secondParam: Int, widget: ActionLayer, widgetTrackIndex: Int, type: Int) {
    }

    override fun onSurfaceCreated() {
        // Installs the background filter before the base class's surface setup runs, so
        // applyBackground has a filter to work on after this call.
        setBackgroundFilter(BackgroundFilter())
        super.onSurfaceCreated()
    }

}
