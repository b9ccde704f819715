package com.prisario.videoeditor.activity

import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.utils.PathUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Checks whether there is enough space on the export directory.
 */
class DraftSaveSpaceCheck : suspend (CoroutineScope) -> Boolean {
    /**
     * The scope argument is unused; the result depends only on free space at the export path.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = FileUtils.hasEnoughSpace(PathUtils.exportPath)
}
