/*
 * Builds a video MediaEntity from a URI through MediaEntityUtils, using the activity as context,
 * and may return null.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.utils.MediaEntityUtils

internal class MediaEntityLoadCoroutine(
    private val activity: SelectClipActivity,
    private val uri: Uri,
) {
    suspend operator fun invoke(): MediaEntity? {
        return MediaEntityUtils.getVideoEntity(activity, uri)
    }
}
