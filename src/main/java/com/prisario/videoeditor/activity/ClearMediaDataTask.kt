/*
 * Clears stored media before a new selection. In append mode without a data reset, only a middle
 * range of repository entries is removed. Otherwise the app settings, the Google Photo data and
 * the saved project ratio are reset.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.model.AppSettings

suspend fun SelectClipActivity.clearMediaDataTask() {

    if (isAppendMode() && !isDataReset()) {
        // Walking downward keeps the indices still to be removed from shifting. For example, size
        // 10, tail 2 and start 3 removes 7, 6, 5, 4 and 3.
        for (i in MediaDataRepository.getDataOperate()!!.size - tailCount() - 1 downTo startIndex()) {
            MediaDataRepository.remove(i)
        }
    } else {
        AppSettings.reset()
        MediaDataRepository.clearGooglePhoto()
        MediaDataRepository.clearProjectSaveRatio()
    }
}
