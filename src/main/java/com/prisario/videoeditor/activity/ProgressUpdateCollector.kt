/*
 * On each emission, sets the holder's progress bar to the player's position as a percentage of its
 * duration.
 */
package com.prisario.videoeditor.activity

import kotlinx.coroutines.flow.FlowCollector

class ProgressUpdateCollector(
    private val holder: ThemePreviewActivity.MediaViewHolder.ThemeHolder,
    private val activity: ThemePreviewActivity,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        emitProgress(value)
    }

    suspend fun emitProgress(it: Unit?) {
        // Example: position 30000 of 120000 gives 25, and with no player the bar shows 0.
        holder.binding.progressBar.progress =
            activity.player?.run { ((currentPosition * 100) / duration).toInt() } ?: 0
    }
}
