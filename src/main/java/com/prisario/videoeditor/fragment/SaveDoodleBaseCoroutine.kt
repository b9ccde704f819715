/*
 * Stores a doodle base position in shared preferences as two integers, one entry for x and one for
 * y, per project.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.SharedPreferencesUtil

import kotlinx.coroutines.CoroutineScope

internal class SaveDoodleBaseCoroutine(
    private val x: Int,
    private val y: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each key is a fixed prefix followed by the current project ID, so a project ID of 7
        // gives bitmap_doodle_base_x7 and bitmap_doodle_base_y7, and each project keeps its own
        // pair.
        SharedPreferencesUtil.putInt(
            "bitmap_doodle_base_x" + MediaDataRepository.getInstance().getProjectID(),
            x
        )
        SharedPreferencesUtil.putInt(
            "bitmap_doodle_base_y" + MediaDataRepository.getInstance().getProjectID(),
            y
        )
    }
}
