/*
 * Supplies FendaRexAction as the only action class and, on every surface change, gives the first
 * filter a PAG animation file chosen by aspect ratio. The base onSurfaceChanged runs first. The
 * file is then loaded and the filter is resized to the new width and height. One time range covers
 * all frame times.
 */
package belrodex

import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexAction
import config.AppConfig
import org.libpag.PAGFile
import theme.ThemeActionFactory

class PagBlurTheme : ThemeActionFactory.ActionProvider() {
    override fun getActionClasses(): List<Class<out BackgroundFilter>> {
        return ACTION_CLASSES
    }

    override fun onSurfaceChanged(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        screenWidth: Int,
        screenHeight: Int
    ) {
        super.onSurfaceChanged(
            x, y, width, height, screenWidth, screenHeight
        )
        // Only the first filter receives the PAG file; nothing happens when filters is null.
        val filter = filters?.get(0)
        if (filter != null) {
            // Each of the four named ratios maps to its own .pag file, and any other ratio falls
            // back to "11.pag".
            val ratioType = RatioType.getNotNoneRatioType()

            filter.pagFile = PAGFile.Load(
                when (ratioType) {
                    RatioType._16_9 -> AppConfig.resourceDir + "/169.pag"
                    RatioType._9_16 -> AppConfig.resourceDir + "/916.pag"
                    RatioType._3_4 -> AppConfig.resourceDir + "/34.pag"
                    RatioType._4_3 -> AppConfig.resourceDir + "/43.pag"
                    else -> AppConfig.resourceDir + "/11.pag"
                }
            )
            // The filter is resized after the new file is assigned, so the size change applies
            // with that file loaded.
            filter.onSizeChanged(width, height)
        }
    }

    override fun getTimeRanges(): List<TimeRange> {
        return listOf(TimeRange(0, Long.MAX_VALUE))
    }

    companion object {
        /**
         * Kept in the companion object, so all instances share it; getActionClasses returns this
         * same list.
         */
        private val ACTION_CLASSES: MutableList<Class<out BackgroundFilter>> = mutableListOf(
            FendaRexAction::class.java)
    }
}
