/*
 * Coroutine body that hands the fragment's sticker infos to applyStickerDatas.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.CoroutineScope

class InitThumbsCoroutine(
    private val fragment: EditStickerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stickerInfos = fragment.stickerInfos
        // Throws NullPointerException if stickerInfos is still null.
        fragment.applyStickerDatas(stickerInfos!!)
    }
}
