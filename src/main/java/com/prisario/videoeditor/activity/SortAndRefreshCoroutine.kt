/*
 * Stores the chosen sort type on the activity, re-sorts on the IO dispatcher, then refreshes the
 * photo fragment and shows the guide back on the calling context.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaSortType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SortAndRefreshCoroutine(
    private val activity: SelectPhotoActivity,
    private val sortType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sortType = MediaSortType.getSortType(this.sortType)
        activity.setSortType(
            sortType
        )
        // withContext suspends until the re-sort returns, so the refresh below sees its result.
        withContext(Dispatchers.IO) {
            activity.sortAndRefreshInner()
        }
        activity.photoFragment!!.onRefresh()
        activity.showGuide()

    }
}
