package com.prisario.videoeditor.activity

import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.VideoMediaItem
import kotlinx.coroutines.CoroutineScope

/**
 * Returns false as soon as a video item's file no longer exists.
 */
class DraftMediaLossCheck(private val items: List<MediaItem>) : suspend (CoroutineScope) -> Boolean {
    /**
     * Only video items are checked; other item types always pass. An empty list yields true.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = items.all {
        it !is VideoMediaItem || FileUtils.fileExists(it.path)
    }
}
