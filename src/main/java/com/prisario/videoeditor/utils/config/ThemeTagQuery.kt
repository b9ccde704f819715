package com.prisario.videoeditor.utils.config

import app.config2.ConfigLoader.ConfigQuery
import com.prisario.videoeditor.entity.ThemeTagInfo
import themetag.ThemeTagKey
import themetag.ThemeTagRequest

/**
 * Configures the theme-tag query with its file name, config, version config and request. With
 * forceUpdate false, an update is not forced on every load.
 */
fun ConfigQuery<ThemeTagKey, ThemeTagInfo>.themeTagQuery(): ConfigQuery<ThemeTagKey, ThemeTagInfo> {
    return fileName("theme_tag")
        .config(ThemeTagConfig.instance)
        .versionConfig(ThemeTagVersionConfig.instance)
        .request(ThemeTagRequest(321))
        .forceUpdate(false)
}
