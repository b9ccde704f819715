/*
 * Coroutine body that saves the two given integers into shared preferences, under keys tied to the
 * current project.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.CoroutineScope

class SizeChangedCoroutine(
    private val x: Int,
    private val y: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each key appends the repository's current projectID to a fixed prefix, so every project
        // keeps its own stored x and y values.
        SharedPreferencesUtil.putInt(
            "bitmap_doodle_base_x" +
                    MediaDataRepository.getInstance().projectID, x
        )
        SharedPreferencesUtil.putInt(
            "bitmap_doodle_base_y" +
                    MediaDataRepository.getInstance().projectID, y
        )
    }
}
