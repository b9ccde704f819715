/*
 * Trims a video through two native libraries and relays the results to one shared callback.
 * videoTrim stores the callback and runs the blocking native trim on the IO dispatcher. It calls
 * finish once that call returns. progress and error forward to whichever callback is stored at
 * that moment, and ondestroy clears it so later reports are dropped.
 */
package com.prisario.mediasdk.module.ffmpeg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FFmpegMediaTool {


    /**
     * Runs once, on first access to the object, so both libraries are loaded before any external
     * method is called.
     */
    init {
        System.loadLibrary("ffmpeg")
        System.loadLibrary("ffmpeg-util")
    }

    private external fun videoTrimNative(
        inputPath: String,
        outputPath: String,
        startPath: Int,
        endTime: Int
    )

    private external fun cancelNative()

    interface Callback {
        fun progress(progress: Int)
        fun finish()
        fun error(why: String)
    }

    /**
     * A second videoTrim overwrites this, so reports from an earlier trim then reach the newer
     * callback.
     */
    var callback: Callback? = null
    fun videoTrim(
        inputPath: String,
        outPath: String,
        start: Int,
        end: Int,
        call: Callback
    ) {
        callback = call
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                videoTrimNative(inputPath, outPath, start, end);
            }
            callback?.finish()
        }
    }


    fun progress(progress: Int) {
        callback?.progress(progress)
    }

    fun error() {
        callback?.error("fail")
    }


    fun ondestroy() {
        callback = null
    }

    fun cancelTask() {
        cancelNative()
    }
}
