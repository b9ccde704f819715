/*
 * Strips everything up to and including the first "font/" from the entity's fontPath, which must
 * not be null.
 */
package com.prisario.videoeditor.utils

import com.prisario.photoeditor.entity.FontEntity

fun FontEntity.extractFontName(): String {
    val fontPath = fontPath!!
    return fontPath.substring(fontPath.indexOf("font/") + "font/".length)
}
