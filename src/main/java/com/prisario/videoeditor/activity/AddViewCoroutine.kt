/*
 * Adds a media item to the activity's bottom adapter, then scrolls to the adapter's selected and
 * scroll positions as read after the add.
 */
package com.prisario.videoeditor.activity

import com.prisario.mediasdk.module.entity.MediaItem

import kotlinx.coroutines.CoroutineScope

internal class AddViewCoroutine(private val activity: SelectClipActivity, private val item: MediaItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.bottomAdapter!!.addItem(item)
        activity.scrollTo(activity.bottomAdapter!!.getSelectedPosition(), activity.bottomAdapter!!.getScrollPosition())
    }
}
