/*
 * Builds an image MediaEntity for the given Uri, passing the activity to MediaEntityUtils as its
 * context.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.utils.MediaEntityUtils

internal class LoadMediaFromUri(
    private val activity: SelectClipActivity,
    private val uri: Uri,
) {
    operator fun invoke(): MediaEntity = MediaEntityUtils.getImageEntity(activity, uri)
}
