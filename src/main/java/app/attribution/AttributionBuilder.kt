/*
 * Builds one Attribution.AttributionInfo from loose layout, label, state and attribution maps,
 * setting each field on a fresh instance and returning it.
 */
package app.attribution

import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import model.Attribution

object AttributionBuilder {
    /**
     * JvmStatic lets Java callers invoke this on the class directly rather than through INSTANCE.
     */
    @JvmStatic
    fun buildAttribution(
        componentAttribution: Map<String, Any>,
        shortcutAttribution: Map<String, Any>,
        commonAttribution: Map<String, Any>?,
        dataAttribution: Map<String, Any>?,
        size: Rect?,
        title: String?,
        pos: PointF?,
        themeAttribution: Map<String, Any>?,
        userData: Any?,
        enable: Boolean,
        specialUrl: Uri?
    ): Attribution.AttributionInfo {
        val info = Attribution.AttributionInfo()
        // A null size leaves width and height untouched; Rect(10, 20, 110, 70) gives width 100 and
        // height 50.
        size?.run {
            info.width = width()
            info.height = height()
        }
        info.label = title
        pos?.let {
            info.x = it.x
            info.y = it.y
        }
        info.tag = userData
        info.isEnabled = enable
        info.uri = specialUrl
        info.commonAttribution = commonAttribution
        info.extraAttribution = themeAttribution
        info.shortcutAttribution = shortcutAttribution
        info.componentAttribution = componentAttribution
        info.dataAttribution = dataAttribution
        return info
    }
}
