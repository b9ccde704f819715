/*
 * Completes a music trim: it resolves and sets the item's path on the IO dispatcher, then tells
 * the fragment, clears the random-music flag, publishes the item, hides the search bar, goes back
 * and notifies the host activity.
 */
package com.prisario.videoeditor.fragment

import android.view.View
import com.prisario.videoeditor.databinding.FragmentEditMusicBinding
import com.prisario.videoeditor.entity.CutMusicItem
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TrimMusicFinish(
    private val fragment: EditMusicFragment,
    private val item: CutMusicItem,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends until the path is set, so every step below, including the emitted
        // item, sees the resolved path.
        withContext(Dispatchers.IO, CutMusicPathSetter(item, path))
        fragment.onTrimFinished()
        MediaDataRepository.randomMusic = false
        // The random flag is cleared in memory and in stored preferences for the current project
        // id, keeping both in step.
        SharedPreferencesUtil.setRandomMusic(MediaDataRepository.projectID, false)
        fragment.getViewModel().cutMusicFlow().emit(item)
        (fragment.getBinding() as FragmentEditMusicBinding).layoutSearch.visibility = View.INVISIBLE
        fragment.hostActivity.onBackPressed()
        fragment.hostActivity.onMusicUpdated()
    }
}
