/*
 * Fills a config query builder for the "theme_tag" entry. It sets the ThemeTagConfig and
 * ThemeTagVersionConfig singletons, a ThemeTagRequest policy built from 321, and limited set to
 * false.
 */
package com.prisario.videoeditor.utils.config

import app.config2.ConfigRequest.Builder as ConfigQuery
import com.prisario.videoeditor.entity.ThemeTagInfo
import app.configkit.ConfigKey as ThemeTagKey
import app.configkit.RetryPolicy as ThemeTagRequest

fun ConfigQuery<ThemeTagKey, ThemeTagInfo>.themeTagQuery(): ConfigQuery<ThemeTagKey, ThemeTagInfo> {
    return name("theme_tag")
        .config(ThemeTagConfig.instance)
        .versionConfig(ThemeTagVersionConfig.instance)
        .policy(ThemeTagRequest(321))
        .limited(false)
}
