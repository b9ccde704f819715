/*
 * Switches the original video sound on or off from the event's ready state: it publishes the voice
 * value to the view model's flow, shows the matching long toast, then refreshes the volume icons.
 */
package com.prisario.videoeditor.fragment

import app.util2.ToastUtils
import com.prisario.videoeditor.Event.ReadyEvent
import kotlinx.coroutines.CoroutineScope
import photo.to.video.music.slideshow.R

class RemoveOriginMusicAction(
    private val event: ReadyEvent,
    private val fragment: EditMusicFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 1 keeps the origin voice, 0 removes it
        val voice = if (!event.isReady()) 1 else 0
        fragment.getViewModel().originVoiceFlow().emit(voice)
        if (event.isReady()) {
            ToastUtils.showLong(fragment.hostActivity, fragment.getString(R.string.origin_voice_close))
        } else {
            ToastUtils.showLong(fragment.hostActivity, fragment.getString(R.string.recover_voice_close))
        }
        // Either child fragment may be null and is then skipped; both receive the same ready flag
        // that chose the voice value above.
        fragment.recentMusicFragment?.updateVolumeIcon(event.isReady())
        fragment.libraryMusicFragment?.updateVolumeIcon(event.isReady())
    }
}
