/*
 * Sets the holder's entity size to the byte length of its local file when that file exists;
 * otherwise the size stays unchanged.
 */
package com.prisario.videoeditor.fragment

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class MusicSizeUpdater(
    private val holder: TypeMusicSearchFragment.MusicHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val audioFile = File(holder.entity!!.localPath)
        if (audioFile.exists()) {
            holder.entity!!.setSize(audioFile.length())
        }
    }
}
