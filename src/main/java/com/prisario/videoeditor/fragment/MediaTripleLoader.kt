/*
 * Wraps the fragment's view model media load as a suspend function object that takes a coroutine
 * scope, usable wherever such a lambda is expected.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.CoroutineScope

internal class MediaTripleLoader(private val fragment: PhotoFragment) :
    suspend (CoroutineScope) -> Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> {

    override suspend fun invoke(scope: CoroutineScope): Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> =
        fragment.viewModel!!.loadMedia(1)
}
