/*
 * Opens a media item for cropping as a suspend block. Non-image media is checked for existence on
 * the IO dispatcher, and a missing file shows a toast and returns early. Otherwise the entity and
 * the view's window position go out as a MediaSelectionEvent on the app bus.
 */
package com.prisario.videoeditor.fragment

import android.view.View
import com.prisario.mediasdk.common.utils.FileUtils
import com.prisario.videoeditor.Event.AppBus
import com.prisario.videoeditor.Event.MediaSelectionEvent
import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

internal class RedirectToCropLambda(
    private val entity: MediaEntity,
    private val fragment: SelectMediaFromDirFragment,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!entity.isImage) {
            // Non-image media must still exist on disk before it can be cropped
            val canceled = withContext(Dispatchers.IO) {
                !FileUtils.isFileExists(entity.path)
            }
            if (canceled) {
                ToastUtils.showLong(
                    fragment.hostActivity,
                    fragment.getString(R.string.can_not_import)
                )
                return
            }
        }
        val vect = IntArray(2)
        // getLocationInWindow fills vect with the view's x and y in window coordinates.
        view.getLocationInWindow(vect)
        AppBus.getInstance().post(MediaSelectionEvent(entity, vect))
    }
}
