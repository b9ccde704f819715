/*
 * Applies a chosen transition series to the editor as a suspend function that takes a coroutine
 * scope. It first builds the series audio on the IO dispatcher. Back on the caller's context, it
 * installs that audio and refreshes the music page, the editor views and the transition list. It
 * then hides the loading view, seeks to the start, optionally restarts playback and clears the
 * processing flag, in that order.
 */
package com.prisario.videoeditor.fragment.editorviewpager

import com.prisario.mediasdk.module.entity.AudioMediaItem
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import com.prisario.videoeditor.activity.EditorActivity
import com.prisario.videoeditor.adapter.PVMTransitionGroupAdapter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetTransitionSeriesCoroutine(
  private val activity: EditorActivity,
  private val fragment: TransitionSeriesFragment,
  private val reset: Boolean,
  private val presets: TransitionPresets
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Carries the audio built inside the IO block out to this context; when it stays null, the
    // editor's current audio is left as it is.
    val audioMediaItem = AtomicReference<AudioMediaItem?>()
    // The audio for the chosen transitions is prepared off the main thread
    withContext(Dispatchers.IO) {
      SetTransitionSeriesMusic(presets, audioMediaItem, fragment)(this)
    }
    audioMediaItem.get()?.let { activity.getMediaEditor().setSingleAudio(it) }
    val musicFragment =
      activity.getFunctionsPagerAdapter()!!.getFragments()["music"] as BottomSelectMusicFragment?
    if (musicFragment != null) {
      musicFragment.refreshData()
    }
    activity.refreshEditorViews()
    val adapter = fragment.adapter as PVMTransitionGroupAdapter
    adapter.refresh()
    activity.dismissLoading()
    activity.getMediaEditor().seekTo(0)
    if (reset) {
      activity.restartPlayback()
    }
    activity.setProcessing(false)
  }
}
