/*
 * Sets the LoadMediaViewModel's load type from the activity's mediaSetId, then has it load that
 * set under the event's name.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.Event.ItemNameEvent
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import kotlinx.coroutines.CoroutineScope

internal class MediaSetSelectCoroutine(
    private val activity: SelectPhotoActivity,
    private val event: ItemNameEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An id of -1 gives load type 10 and any other id gives 11; the type is set before
        // loadMediaSet is called.
        if (activity.mediaSetId == -1) activity.getViewModel<LoadMediaViewModel>()
            .setLoadType(10) else activity.getViewModel<LoadMediaViewModel>()
            .setLoadType(
                11
            )
        activity.getViewModel<LoadMediaViewModel>()
            .loadMediaSet(activity.mediaSetId, event.name)
    }
}
