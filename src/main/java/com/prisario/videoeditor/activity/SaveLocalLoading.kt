/*
 * Saves repository data locally, then clears and releases the text layout cache.
 */
package com.prisario.videoeditor.activity

import textlayout.TextLayoutUtils
import com.prisario.videoeditor.entity.MediaDataRepository
import kotlinx.coroutines.withTimeout

internal suspend fun SelectClipActivity.saveLocalLoading() {
    // If the block runs past 6000 ms, withTimeout throws TimeoutCancellationException to the
    // caller.
    withTimeout(6000) {
            MediaDataRepository.save2Local()
        TextLayoutUtils.getInstance().clearCache()
        TextLayoutUtils.getInstance().release()
    }
}
