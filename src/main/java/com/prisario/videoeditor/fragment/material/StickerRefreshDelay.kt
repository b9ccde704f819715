/*
 * Suspend function object that refreshes EditorStatistics and then waits one second, so the code
 * that called it continues only after that pause.
 */
package com.prisario.videoeditor.fragment.material

import com.prisario.videoeditor.utils.EditorStatistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class StickerRefreshDelay : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EditorStatistics.refresh()
        delay(1000)
    }
}
