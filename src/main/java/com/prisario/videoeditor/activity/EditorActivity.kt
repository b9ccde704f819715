package com.prisario.videoeditor.activity

import com.prisario.videoeditor.base.BaseActivity

/**
 * The slideshow editor: the project's clips in a live preview, with the theme, ratio, duration,
 * music, text, sticker, filter and effect panels below it.
 */
class EditorActivity : BaseActivity()
