package com.prisario.videoeditor.fragment

/**
 * The theme page that ThemeFragmentActivity shows in search mode; "open_type" 0 in its arguments
 * means pick mode, as on the banner page.
 */
class ThemeSearchFragment : WebpThemeFragment() {
    override fun isPickMode(): Boolean {
        return (arguments?.getInt("open_type") ?: 0) == 0
    }
}
