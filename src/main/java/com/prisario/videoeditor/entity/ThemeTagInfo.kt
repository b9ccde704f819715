package com.prisario.videoeditor.entity

/**
 * Tag data of the themes: the tags of each theme by theme name, the recommended tags and themes,
 * and the home banners by id.
 */
class ThemeTagInfo(
    val data: LinkedHashMap<String, List<String>>,
    val recommend: List<String>,
    val bannerTheme: LinkedHashMap<String, BannerThemeInfo>,
    val recommendTheme: List<String>,
)
