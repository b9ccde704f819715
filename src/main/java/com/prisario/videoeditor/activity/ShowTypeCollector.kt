/*
 * Handles a chosen show type position by setting the view model's show type, clearing the title
 * and reapplying the current sort off the main thread. It then tells the work listener the
 * position changed, asks it to refresh and hides loading.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaShowType
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ShowTypeCollector(private val activity: SelectClipActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onShowTypeSelected(value)
    }

    suspend fun onShowTypeSelected(position: Int) {
        (activity.viewModel as LoadMediaViewModel).setShowType(MediaShowType.valueOf(position))
        activity.updateTitle("")
        // Sorting runs on Dispatchers.Default, and the listener calls below wait until it returns.
        withContext(Dispatchers.Default) {
            (activity.viewModel as LoadMediaViewModel).setSortType(activity.sortType!!)
        }
        activity.workEventListener!!.onPositionChanged(position)
        activity.workEventListener!!.onRefresh()
        activity.finishLoading()
    }
}
