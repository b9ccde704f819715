/*
 * Turns an option index into a sort type and sorts on the IO dispatcher. It then refreshes the
 * media fragment and hides loading.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaSortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SelectClipActivity.sortOptionTask(option: Int) {
    // This must be set before the sort step, which reads sortType with !!.
    sortType = MediaSortType.getSortType(option)
    withContext(Dispatchers.IO) {
        sortTypeApplyTask()
    }
    // The refresh happens back on the caller's context, only after sorting is done.
    mediaFragment()!!.onRefresh()
    hideLoading()
}
