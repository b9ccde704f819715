/*
 * Builds a bitmap theme over a single text.pag from the resource directory. It uses one fixed path
 * and cycles through the text transition presets.
 */
package app.peldanix

import app.pag.transition.BitmapThemeBase
import app.config.AppConfig
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import org.libpag.PAGFile

class TextPeldaNixTemplate : BitmapThemeBase() {

    public override fun getPaths(type: RatioType): Array<Array<String>> {
        // Every ratio type gets the same single path.
        return arrayOf(arrayOf("/rec"))
    }

    public override fun getPags(): List<PAGFile> {
        return listOf(PAGFile.Load(AppConfig.resourceDir + "/text.pag"))
    }

    override fun getTransition(index: Int): TransitionFilter {
        val groups = TransitionPresets.text.types
        // The modulo wraps the index: with three presets, index 5 reuses the third.
        return TransitionFilters.createFilter(groups[index % groups.size])
    }
}
