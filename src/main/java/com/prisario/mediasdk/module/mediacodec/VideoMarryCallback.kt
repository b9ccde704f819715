/*
 * Relays the result of joining video with audio into the owning MediaClipper. finish reports 100,
 * then copies the joined file at path to the clipper's output on an IO coroutine before reporting
 * onFinish. onError does nothing once the clipper is finished. progress maps the join's progress
 * into the clipper's overall range.
 */
package com.prisario.mediasdk.module.mediacodec

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.common.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoMarryCallback internal constructor(private val clipper: MediaClipper, private val path: String) :
    VideoMarryTool.MarryCallback {

    override fun onError() {
        if (clipper.finished) {
            Log.i("MediaClipper", "marry error but finish sucess")
            return
        }
        Log.i("MediaClipper", "videoMarryAudio合成失败")
        // With no activity, the error hook and reset are skipped, but status 3 is still set.
        clipper.activity?.lifecycleScope?.launch(Dispatchers.IO) {
            clipper.onMarryError()
            clipper.resetMarry()
        }
        clipper.updateStatus(3)
    }

    override fun finish() {
        // Set before the copy so that a later marry error is only logged; a failed copy clears it.
        clipper.finished = true
        Log.i("MediaClipper", "videoMarryAudio finish")
        clipper.progressListener?.progress(100)
        clipper.activity?.lifecycleScope?.launch(Dispatchers.IO) {
            try {
                check(FileUtils.copyFile(path, clipper.outputPath)) { "copy to ${clipper.outputPath} failed" }
                clipper.progressListener?.onFinish()
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing the flag lets the onError call below get past its finished check.
                clipper.finished = false
                onError()
            }
        }
    }

    override fun progress(progress: Int) {
        clipper.stopJoinAnimator()
        // With base 50 and scale 0.5, a join progress of 45 gives 50 + 22 = 72, because toInt
        // drops the fraction.
        clipper.progressListener?.progress(
            clipper.progressBase + (progress * clipper.progressScale).toInt()
        )
    }
}
