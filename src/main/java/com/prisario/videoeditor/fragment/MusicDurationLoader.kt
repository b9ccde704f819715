/*
 * Checks the download state of a music holder's entity and returns it. Only when the state is 3
 * does it load the track duration into the shared reference. A duration cached by
 * SharedPreferencesUtil is used as is; a zero cache makes it read the duration from the local
 * file, store it back in the cache and copy it to the entity as an Int.
 */
package com.prisario.videoeditor.fragment

import com.prisario.mediasdk.common.utils.LogUtil
import com.prisario.videoeditor.utils.ClickUtils
import com.prisario.videoeditor.utils.SharedPreferencesUtil
import app.coroutine.FilterDownloadHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class MusicDurationLoader(
    private val holder: TypeMusicSearchFragment.MusicHolder,
    private val durationRef: AtomicReference<Long?>
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        val state = FilterDownloadHelper.checkState(
            holder.entity!!.path,
            holder.entity!!.localPath
        )
        if (state == 3) {
            durationRef.set(
                SharedPreferencesUtil.getDuration(holder.entity!!.localPath)
            )
            // No cached duration yet: read it from the file and cache it
            if (durationRef.get() == 0L) {
                durationRef.set(
                    ClickUtils.getDuration(holder.entity!!.localPath)
                )
                SharedPreferencesUtil.putDuration(
                    holder.entity!!.localPath,
                    durationRef.get()!!
                )
                LogUtil.i("MusicHolder", ":" + durationRef.get())
                holder.entity!!.setDuration(durationRef.get()!!.toInt())
            }
        }
        return state
    }
}
