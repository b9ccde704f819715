/*
 * Builds a bitmap theme from two PAG files, t.pag then b.pag, and picks each transition from the
 * top-bottom presets by wrapping the index.
 */
package app.peldanix

import app.pag.transition.BitmapThemeBase
import app.config.AppConfig
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import org.libpag.PAGFile

class TopBottomPeldaNixTemplate : BitmapThemeBase() {

    public override fun getPags(): List<PAGFile> {
        return listOf(
            PAGFile.Load(AppConfig.resourceDir + "/t.pag"),
            PAGFile.Load(AppConfig.resourceDir + "/b.pag")
        )
    }

    override fun getTransition(index: Int): TransitionFilter {
        val groups = TransitionPresets.topBottom.types
        // An index equal to the preset count wraps back to the first preset.
        return TransitionFilters.createFilter(groups[index % groups.size])
    }

}
