/*
 * Turns each item of a ClipData into a media entity, with each item in its own async child, and
 * gathers the results into one list. In replace mode the first entity replaces the current media.
 * Otherwise the whole list goes to a handler on the IO dispatcher while a loading dialog shows. A
 * loading dialog appears during collection only if the wait passes one second.
 */
package com.prisario.videoeditor.activity

import android.content.ClipData
import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

suspend fun SelectClipActivity.clipImportTask(clip: ClipData) = coroutineScope {
    val items = ArrayList<Deferred<MediaEntity?>>(clip.itemCount)
    for (i in 0 until clip.itemCount) {
        // Starting every item before the build step lets the list coroutine await them all
        // together.
        items.add(async { ClipDataEntityCoroutine(this@clipImportTask, clip, i)() })
    }
    val build = async { ClipListBuildCoroutine(items)() }
    // Show the loading dialog only if the clips take longer than a second to resolve
    (withTimeoutOrNull(1000L) { ClipListAwaitCoroutine(build)() } ?: let {
        // This branch runs when the timed wait returned null. It then waits on the same build with
        // no time limit.
        showLoading("")
        build.await()
    }).also {
        hideLoading()
        if (it.isNotEmpty()) {
            // Replace mode uses only the first entity, and any others are ignored.
            if (currentMode().equals("mode_replace")) {
                replaceMedia(it[0])
            } else {
                showLoading("")
                withContext(Dispatchers.IO) {
                    ClipListHandleCoroutine(this@clipImportTask, it)()
                    this
                }
            }
        }
    }
}
