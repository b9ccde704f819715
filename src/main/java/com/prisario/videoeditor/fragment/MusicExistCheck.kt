package com.prisario.videoeditor.fragment

import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.CoroutineScope

/**
 * entity的音频文件是否存在
 * @param entity 原始媒体数据
 * @return 是否存在 true:存在 false:不存在
 */
class MusicExistCheck(private val entity: MediaEntity) : suspend (CoroutineScope) -> Boolean {

    /**
     * 执行文件存在检查。
     *
     * @return 文件是否存在，true表示存在，false表示不存在
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Checks only the path recorded on the entity, so a moved or deleted file returns false.
        return FileUtils.isFileExists(entity.path)
    }
}
