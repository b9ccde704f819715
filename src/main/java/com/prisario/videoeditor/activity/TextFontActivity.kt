package com.prisario.videoeditor.activity

import com.prisario.videoeditor.fragment.TextFragment
import photo.to.video.music.slideshow.R

/**
 * The font store the text panels open through TextFontContract: the language tabs and font pages
 * of TextFragment. A downloaded font tapped on a page (ShopTextPagerItem) is set as RESULT_OK with
 * the FontEntity under "result", and the screen finishes.
 */
class TextFontActivity : SingleFragmentWithToolbarActivity() {

    /**
     * The toolbar shows the font tab's title. getTitleRes is left at 0.
     */
    override fun getTitleResId(): Int = R.string.sticker_text_tab_font

    override fun createFragment(): TextFragment = TextFragment()
}
