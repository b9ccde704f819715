package com.prisario.videoeditor.activity

import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel

/**
 * Applies the activity's current sort type to the media view model.
 */
internal class ApplySortOption(private val activity: SelectPhotoActivity) {
    /**
     * sortType must be set before this runs, or the !! throws.
     */
    suspend fun apply() {
        (activity.viewModel as LoadMediaViewModel).applySortType(activity.sortType!!)
    }
}
