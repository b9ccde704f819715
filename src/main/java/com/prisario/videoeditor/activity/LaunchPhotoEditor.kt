/*
 * Hides loading, then opens a photo editor on the selected photos. The activity's edit type
 * chooses between the collage, freestyle and stitch editors. When the launch gate setting is on,
 * opening runs through LaunchGate.run; otherwise it runs at once. Each editor receives newly
 * created ads and go-home delegates together with the photo list.
 */
package com.prisario.videoeditor.activity

import app.photoeditor.bridge.PhotoEditorLauncher
import com.prisario.photoeditor.entity.Photo
import com.prisario.photoeditor.manager.params.CollageParams
import com.prisario.photoeditor.manager.params.FreestyleParams
import com.prisario.photoeditor.manager.params.StitchParams
import com.prisario.videoeditor.model.PhotoLibGoHomeDelegate
import com.prisario.videoeditor.model.PhotoLibShowAdsDelegate
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.LaunchGate

internal class LaunchPhotoEditor(
    private val activity: SelectClipActivity,
    private val photos: ArrayList<Photo>,
) {
    operator fun invoke() {
        activity.hideLoading()
        // The opening is wrapped in a lambda so the same work can run directly or from inside the
        // gate's callback.
        val action = { openEditor(activity, photos) }
        if (AppSettings.isLaunchGateEnabled()) {
            LaunchGate.run(activity) { action() }
        } else {
            action()
        }
    }

    private fun openEditor(activity: SelectClipActivity, photos: ArrayList<Photo>) {
        // Types 1, 2 and 3 select collage, freestyle and stitch. Any other value, such as 0, opens
        // nothing, even though loading has already been hidden.
        when (activity.photoEditType()) {
            1 -> {
                PhotoEditorLauncher.openCollage(
                    activity,
                    0,
                    CollageParams().withPhotos(photos).withShowAdsDelegate(PhotoLibShowAdsDelegate())
                        .withGoHomeDelegate(PhotoLibGoHomeDelegate()),
                )
            }

            2 -> {
                PhotoEditorLauncher.openFreestyle(
                    activity,
                    0,
                    FreestyleParams().withPhotos(photos).withShowAdsDelegate(PhotoLibShowAdsDelegate())
                        .withGoHomeDelegate(PhotoLibGoHomeDelegate()),
                )
            }

            3 -> {
                PhotoEditorLauncher.openStitch(
                    activity,
                    0,
                    StitchParams().withPhotos(photos).withShowAdsDelegate(PhotoLibShowAdsDelegate())
                        .withGoHomeDelegate(PhotoLibGoHomeDelegate()),
                )
            }

            else -> Unit
        }
    }
}
