/*
 * Hands an already built list of media entities to the activity's selected-clip handling.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaEntity

internal class ClipListHandleCoroutine(
    private val activity: SelectClipActivity,
    private val list: List<MediaEntity>,
) {
    suspend operator fun invoke() {
        activity.handleSelectedClips(list)
    }
}
