/*
 * Suspend action that loads media data for one media type and then loads the default folder, in
 * that order.
 */
package com.prisario.videoeditor.model.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 检查并加载媒体数据作用类
 */
class CheckLoadDataAction(
    private val model: LoadMediaViewModel,
    private val mediaType: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadMediaData(mediaType)
        model.loadDefaultFolder()
    }
}
