/*
 * Coroutine body that clears the fragment's hasChanges flag and then triggers back navigation on
 * its base activity.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.CoroutineScope

class OptionsItemCoroutine(
    private val fragment: EditStickerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.hasChanges = false
        fragment.baseActivity.onBackPressed()
    }
}
