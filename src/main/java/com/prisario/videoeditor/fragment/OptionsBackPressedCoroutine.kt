/*
 * Wraps a back press on the host activity of an EditClipStickerFragment as a suspend block that
 * ignores its scope and runs on the dispatcher that invokes it.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.CoroutineScope

internal class OptionsBackPressedCoroutine(
    private val fragment: EditClipStickerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.baseActivity.onBackPressed()
    }
}
