/*
 * Supplies one background filter class, FendaRexAction, with a single time range from 0 to
 * Long.MAX_VALUE. On every surface change it loads into the first filter a PAG file chosen by the
 * current ratio from AppConfig.pagDir, then resizes that filter to the preview size.
 */
package ratio

import config.AppConfig
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexAction
import org.libpag.PAGFile
import theme.ThemeActionFactory

class RatioTelsaLio : ThemeActionFactory.ActionProvider() {

    companion object {
        /**
         * One companion list shared by all instances; getFilterClasses returns it directly, so any
         * change a caller makes is seen by every instance.
         */
        private val filterClasses = mutableListOf<Class<out BackgroundFilter>>(FendaRexAction::class.java)
    }

    override fun getFilterClasses(): MutableList<Class<out BackgroundFilter>> {
        return filterClasses
    }


    override fun getTimeRanges(): List<TimeRange> {
        val timeRange = TimeRange(0, Long.MAX_VALUE)
        return listOf(timeRange)
    }

    override fun onSurfaceChanged(rectX: Int, rectY: Int, previewWidth: Int, previewHeight: Int, renderWidth: Int, renderHeight: Int) {
        super.onSurfaceChanged(rectX, rectY, previewWidth, previewHeight, renderWidth, renderHeight)
        // Nothing happens when filters or its first entry is null. 16:9 maps to "/169.pag", and
        // any ratio outside the four listed falls back to "/11.pag".
        filters?.let {
            it[0]?.let { pagFilter ->
                val path = when (RatioType.getNotNoneRatioType()) {
                    RatioType._9_16 -> "/916.pag"
                    RatioType._16_9 -> "/169.pag"
                    RatioType._3_4 -> "/34.pag"
                    RatioType._4_3 -> "/43.pag"
                    else -> "/11.pag"
                }
                pagFilter.setPagFile(PAGFile.Load(AppConfig.pagDir + path))
                pagFilter.onSizeChanged(previewWidth, previewHeight)
            }
        }
    }

}
