package themes

import app.download.ThemeRepository

/**
 * The theme categories as the theme screens pass them around: "theme_type_index" carries the
 * category's type id (9 for "hot"), looked up from its name in the theme store.
 */
object ThemeManager {

    @JvmStatic
    fun getTypeIndex(type: String?): Int = ThemeRepository.instance.getCategoryId(type)
}
