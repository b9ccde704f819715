package com.prisario.videoeditor.entity

import java.util.Locale

/**
 * One theme of the theme config. Paths are relative to the server root; previewNames holds the
 * shown name by language code.
 */
class ThemeData(
    val name: String,
    val item: Int = 0,
    val transitions: String? = null,
    val particle: String? = null,
    val ratio: String? = null,
    val musicPath: String? = null,
    val path: String = "",
    val previewPath: String = "",
    val previewRatio: String? = null,
    val pagPreviewPath: String? = null,
    val pagDetailPath: String? = null,
    val previewNames: Map<String, String>? = null,
) {
    /**
     * The name in the locale's language, else the English one, else the theme name.
     */
    fun getPreviewName(locale: Locale): String {
        // For example, previewNames {"en": "Sunset", "fr": "Coucher"}: a French locale gives
        // "Coucher", a German one gives "Sunset", and a null map gives name.
        return previewNames?.get(locale.language) ?: previewNames?.get(Locale.ENGLISH.language) ?: name
    }
}
