/*
 * Returns the video fragment view model's loadTriple(2) result: a string list, a map from strings
 * to entity lists, and an entity list.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.CoroutineScope

internal class TripleDataLoader(
    private val fragment: VideoFragment
) : suspend (CoroutineScope) -> Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> {

    override suspend fun invoke(scope: CoroutineScope): Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> {
        return fragment.viewModel.loadTriple(2)
    }
}
