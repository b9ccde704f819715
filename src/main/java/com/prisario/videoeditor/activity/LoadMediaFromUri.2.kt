package com.prisario.videoeditor.activity

import android.net.Uri
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.utils.MediaEntityUtils

internal class LoadMediaFromUri(
    private val activity: SelectClipActivity,
    private val uri: Uri,
) {
    /**
     * Returns a non-null entity, so callers never check for a missing result.
     */
    suspend operator fun invoke(): MediaEntity {
        return MediaEntityUtils.getVideoEntity(activity, uri)
    }
}
