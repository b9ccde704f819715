/*
 * Concrete catalog whose transition list starts with the default preset and whose category names
 * come from MaterialCategory resource ids.
 */
package app.download

import androidx.annotation.StringRes
import com.prisario.videoeditor.model.MaterialCategory

/**
 * 默认转场目录，转场列表以默认项开头。
 */
object DefaultTransitionCatalog : TransitionCatalog() {

    override val includesDefaultItem: Boolean = true

    @StringRes
    override fun getStringResId(type: String): Int =
        MaterialCategory.getNameResId(type)
}
