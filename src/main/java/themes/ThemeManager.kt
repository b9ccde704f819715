package themes

import androidx.media3.datasource.cache.SimpleCache
import app.download.ThemeRepository
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum

/**
 * The theme categories as the theme screens pass them around: "theme_type_index" carries the
 * category's type id (9 for "hot"), looked up from its name in the theme store.
 */
object ThemeManager {

    /**
     * The category name goes to the theme store as given, null included. The id comes back
     * unchanged.
     */
    @JvmStatic
    fun getTypeIndex(type: String?): Int = ThemeRepository.instance.getCategoryId(type)

    /** The category type id of a theme. */
    @JvmStatic
    fun getThemeType(themeEnum: ThemeEnum): Int = ThemeRepository.getThemeType(themeEnum)

    /** The disk cache the theme preview videos play through. */
    @JvmStatic
    fun getCache(): SimpleCache = ThemeRepository.getVideoCache()
}
