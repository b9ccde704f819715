/*
 * Refreshes images, videos or both, depending on what the changed URI's text contains.
 */
package com.prisario.videoeditor.model.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * 处理 URI 变化对相册列表的刷新逻辑
 */
class UriRefreshAction(
    private val uri: Uri,
    private val model: LoadMediaViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (uri.toString().contains("images")) {
            model.reloadImages()
        }
        // This is not an else branch, so a URI containing both substrings triggers both reloads.
        if (uri.toString().contains("video")) {
            model.reloadVideos()
        }
    }
}
