/*
 * Suspend block returning the fragment view model's loadMedia(0) result: a string list, entity
 * lists keyed by string, and a flat entity list.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.CoroutineScope

internal class TripleLoadLambda(
    private val fragment: SelectMediaFromDirFragment
) : suspend (CoroutineScope) -> Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Triple<List<String>, Map<String, List<MediaEntity>>, List<MediaEntity>> {
        return fragment.viewModel.loadMedia(0)
    }
}
