/*
 * Banner entry holding full and small image paths, theme names and random-grouping settings.
 */
package com.prisario.videoeditor.entity

class BannerThemeInfo(
    var bannerPath: String,
    var bannerSmallPath: String,
    val themes: List<String>,
    val random: String? = null,
    val randomGroup: Int = 1
) {
    companion object {
        val RANDOM_GROUP = "group"
    }
}
