package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaDataRepository

/**
 * Recycles the repository's bitmaps first, then calls its onDestroyCurrentThread.
 */
internal fun SelectClipActivity.saveLocalLoadingCleanup() {
    MediaDataRepository.recyleBitmaps()
    MediaDataRepository.onDestroyCurrentThread()
}
