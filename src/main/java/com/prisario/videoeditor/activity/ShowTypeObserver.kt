package com.prisario.videoeditor.activity

import androidx.lifecycle.lifecycleScope
import com.prisario.videoeditor.entity.MediaShowType
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reacts to show type changes after the first emitted value: applies the
 * new show type, reloads the media with the current sort type and
 * refreshes the photo list.
 */
internal class ShowTypeObserver(private val activity: SelectPhotoActivity) {
    suspend fun observe() {
        // drop(1) skips the value the flow emits first, so only later show type changes trigger a
        // reload.
        SharedPreferencesUtil.showTypeFlow().drop(1).collect { showTypeValue ->
            activity.showType = MediaShowType.valueOf(showTypeValue)
            (activity.viewModel as LoadMediaViewModel).applyShowType(activity.showType!!)
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.showLoading("")
                // The sort is applied off the main thread; the fragment refresh below waits for it
                // to finish.
                withContext(Dispatchers.IO) { activity.viewModel.applySortType(activity.sortType!!) }
                activity.photoFragment!!.onPositionChanged(showTypeValue)
                activity.photoFragment!!.onRefresh()
                activity.showGuide()
            }
        }
    }
}
