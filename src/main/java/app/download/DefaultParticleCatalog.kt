/*
 * Configures the particle catalog so that GlobalParticles.NONE comes first, and resolves category
 * keys to string resources.
 */
package app.download

import androidx.annotation.StringRes
import com.prisario.videoeditor.model.MaterialCategory
import photo.to.video.music.slideshow.R

object DefaultParticleCatalog : ParticleCatalog() {
    /** 是否包含 NONE */
    override val includesNone: Boolean
        get() = true

    /** 类型名称资源（由主模块提供，用于本地化） */
    @StringRes
    public override fun getTypeStringRes(type: String): Int {
        // Five keys get fixed effect or music strings. Other keys go to MaterialCategory, and if
        // that returns 0, getTypeName shows the raw key.
        return when (type) {
            "Celebration" -> R.string.music_type_happy
            "Bling" -> R.string.effect_blink
            "Fancy" -> R.string.effect_dream
            "Light" -> R.string.effect_vignette
            "Atmosphere" -> R.string.effect_simple
            else -> MaterialCategory.getStringResId(type)
        }
    }
}
