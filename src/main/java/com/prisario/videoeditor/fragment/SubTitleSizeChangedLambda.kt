/*
 * Writes a width and a height to shared preferences under keys that end with the repository's
 * current projectID.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.CoroutineScope

internal class SubTitleSizeChangedLambda(
    private val width: Int,
    private val height: Int
) : suspend (CoroutineScope) -> Unit {

    // Stores the base size per project
    override suspend fun invoke(scope: CoroutineScope) {
        // With a projectID of 7, the keys become bitmap_doodle_base_x7 and bitmap_doodle_base_y7.
        // The ID is read separately for each key.
        SharedPreferencesUtil.putInt(
            "bitmap_doodle_base_x" + MediaDataRepository.getInstance().projectID,
            width
        )
        SharedPreferencesUtil.putInt(
            "bitmap_doodle_base_y" + MediaDataRepository.getInstance().projectID,
            height
        )
    }
}
