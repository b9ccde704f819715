/*
 * Reloads media after permissions are restored, then reopens the previously selected folder or
 * falls back to the default folder.
 */
package com.prisario.videoeditor.model.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 处理权限恢复后的重新加载逻辑
 */
class PermissionReloadAction(
    private val model: LoadMediaViewModel,
    private val mediaType: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadMediaData(mediaType)

        // 已选中具体相册时重新加载该相册，否则加载默认列表
        if (model.selectedFolder != null) {
            // A bucketId of -1 is handled the same as having no selection and gets the default
            // folder.
            if (model.selectedFolder!!.bucketId != -1) {
                // The id is read before the selection is cleared.
                val currentId = model.selectedFolder!!.bucketId
                model.selectedFolder = null
                model.loadFolder(currentId, model.loadMode, false)
            } else {
                model.loadDefaultFolder()
            }
        } else {
            // 尚未选择相册
            model.loadDefaultFolder()
        }
    }
}
