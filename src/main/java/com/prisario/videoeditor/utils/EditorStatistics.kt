package com.prisario.videoeditor.utils

import android.content.Context
import android.graphics.Typeface
import app.database.FontDao
import com.prisario.photoeditor.entity.FontEntity

/**
 * Counts the edits made in the text and sticker panels during one panel session, and looks up the
 * typeface a saved text sticker names.
 */
object EditorStatistics {
    /**
     * One object holds these counts for every caller; only edits and stickerEdits make up
     * getEditCount.
     */
    private var edits = 0
    private var stickerEdits = 0
    private var refreshes = 0

    /** A panel session starts: the counts go back to zero. */
    @JvmStatic
    fun prepare() {
        reset()
    }

    @JvmStatic
    fun reset() {
        edits = 0
        stickerEdits = 0
        refreshes = 0
    }

    /** One edit was made. */
    @JvmStatic
    fun mark() {
        edits++
    }

    @JvmStatic
    fun recordEditSticker() {
        stickerEdits++
    }

    @JvmStatic
    fun refresh() {
        refreshes++
    }

    @JvmStatic
    fun getEditCount(): Int = edits + stickerEdits

    /** The font whose path ends with the given name (see extractFontName), else the default. */
    @JvmStatic
    fun getTypefaceById(fontId: String?, context: Context): Pair<Typeface, FontEntity> {
        val fonts = FontDao.getInstance().getAllFonts()
        // A font can match by name only when its path contains "font/"; a null font list or no
        // match gives the default.
        val font = fonts?.firstOrNull { it.fontPath != null && it.fontPath.contains("font/") && it.extractFontName() == fontId }
        return if (font == null) defaultTypeface(fonts) else Pair(loadTypeface(font, context), font)
    }

    /** The font a saved index names; the index counts from the end of the font list. */
    @JvmStatic
    fun getTypefaceByIndex(index: Int, context: Context): Pair<Typeface, FontEntity> {
        val fonts = FontDao.getInstance().getAllFonts()
        if (fonts.isNullOrEmpty() || index < 0 || index >= fonts.size) return defaultTypeface(fonts)
        // The index counts back from the end: with 5 fonts, index 0 is fonts[4] and index 4 is
        // fonts[0].
        val font = fonts[fonts.size - index - 1]
        return Pair(loadTypeface(font, context), font)
    }

    private fun defaultTypeface(fonts: List<FontEntity>?): Pair<Typeface, FontEntity> {
        // The default typeface is always Typeface.DEFAULT; its entity is the listed "NORMAL" font,
        // or an empty FontEntity when none is listed.
        val font = fonts?.firstOrNull { it.fontPath == "NORMAL" } ?: FontEntity()
        return Pair(Typeface.DEFAULT, font)
    }

    private fun loadTypeface(font: FontEntity, context: Context): Typeface {
        return try {
            when {
                font.fontPath == null || font.fontPath == "NORMAL" -> Typeface.DEFAULT
                // Fonts not marked "Local" are read from the file "font" in their unzip folder; a
                // RuntimeException while loading gives Typeface.DEFAULT.
                font.language != "Local" -> Typeface.createFromFile(font.unzipPath + "/font")
                else -> Typeface.createFromAsset(context.assets, font.fontPath)
            }
        } catch (e: RuntimeException) {
            Typeface.DEFAULT
        }
    }
}
