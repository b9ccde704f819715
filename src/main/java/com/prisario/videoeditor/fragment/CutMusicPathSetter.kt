/*
 * A suspend block that resolves a raw music file path through FileUtils and stores the result on
 * the given cut-music item.
 */
package com.prisario.videoeditor.fragment

import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.entity.CutMusicItem
import kotlinx.coroutines.CoroutineScope

class CutMusicPathSetter(
    private val item: CutMusicItem,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        item.setPath(FileUtils.resolvePath(path))
    }
}
