/*
 * Loads the media entities named in the event through the activity's view model. It then reports
 * them to the activity as selected or unselected according to the event's flag.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.Event.NameFlagEvent
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel

internal class MediaNotifyCoroutine(
    private val activity: SelectClipActivity,
    private val event: NameFlagEvent,
) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException if obtainViewModel returns anything other than a
        // LoadMediaViewModel.
        val entity = (activity.obtainViewModel() as LoadMediaViewModel).loadMediaEntities(event.name)
        if (event.isSelected) activity.onMediaSelected(entity) else activity.onMediaUnselected(entity)
    }
}
