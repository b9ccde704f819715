/*
 * Turns one item of a ClipData selection into a MediaEntity, giving null when no entity is created
 * or when the created entity reports a size of "0".
 */
package com.prisario.videoeditor.activity

import android.content.ClipData
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.utils.MediaEntityUtils
import app.util2.ToastUtils
import photo.to.video.music.slideshow.R

internal class ClipDataEntityCoroutine(
    private val activity: SelectClipActivity,
    private val clipData: ClipData,
    private val index: Int,
) {
    suspend operator fun invoke(): MediaEntity? {
        var entity = MediaEntityUtils.createEntityFromUri(activity, clipData.getItemAt(index).uri)
        if (entity != null) {
            // A size of exactly "0" is taken as a missing file, so the user gets a long toast and
            // the caller receives null.
            if (entity.size == "0") {
                ToastUtils.showLongRes(activity, R.string.file_not_exist)
                entity = null
            }
        }
        return entity
    }
}
