/*
 * Handles a tap on a media item as a suspend block. For non-image media it first checks on the IO
 * dispatcher that the file still exists, and if it does not it shows a toast and stops. Otherwise
 * it reads the tapped view's window position and posts a MediaRangeEvent on the app bus carrying
 * the entity, that position and the track count.
 */
package com.prisario.videoeditor.fragment

import android.view.View
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.MediaRangeEvent
import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

internal class MediaClickLambda(
    private val entity: MediaEntity,
    private val fragment: SelectMediaFromDirFragment,
    private val v: View,
    private val tracks: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (entity.isImage.not()) {
            // Non-image media must still exist on disk before it can be imported
            val checkFile = withContext(Dispatchers.IO) { !FileUtils.isFileExists(entity.path) }
            if (checkFile) {
                ToastUtils.showLong(
                    fragment.hostActivity,
                    fragment.getString(R.string.can_not_import)
                )
                return
            }
        }
        val array = IntArray(2)
        // The window-relative x lands in array[0] and y in array[1].
        v.getLocationInWindow(array)
        if (entity.isImage.not()) {
            // Only non-image entities are kept as the repository's temporary entity, and this
            // happens before the event is posted.
            MediaDataRepository.getInstance().tempMediaEntity = entity
        }
        AppBus.getInstance().post(MediaRangeEvent(entity, array, tracks))
    }
}
