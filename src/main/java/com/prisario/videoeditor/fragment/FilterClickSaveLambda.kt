/*
 * A suspend block that ignores its scope and passes the fragment's current mediaItems to the
 * MediaDataRepository singleton through overideData.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaDataRepository
import kotlinx.coroutines.CoroutineScope

internal class FilterClickSaveLambda(
    private val fragment: EditFilterFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        MediaDataRepository.getInstance().overideData(fragment.mediaItems)
    }
}
