/*
 * Runs the inner apply-selection step on the IO dispatcher, so the calling coroutine's thread
 * stays free.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SelectClipActivity.confirmSelectionTask(data: List<MediaEntity>) {
    withContext(Dispatchers.IO) {
        applySelectionInnerTask(data)
    }
}
