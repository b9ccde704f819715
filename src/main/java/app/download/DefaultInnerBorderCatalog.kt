/*
 * Supplies the inner-border catalog with a NONE entry included, and maps category keys to display
 * strings: "Newyear" gets its own string and every other key goes to MaterialCategory.
 */
package app.download

import androidx.annotation.StringRes
import com.prisario.videoeditor.model.MaterialCategory
import photo.to.video.music.slideshow.R

object DefaultInnerBorderCatalog : InnerBorderCatalog() {
    /** 是否包含 NONE */
    override val includesNone: Boolean
        get() = true

    @StringRes
    override fun getTypeStringRes(type: String): Int {
        return if ("Newyear" == type) {
            R.string.temporary_new_year1
        } else {
            MaterialCategory.getStringResId(type)
        }
    }
}
