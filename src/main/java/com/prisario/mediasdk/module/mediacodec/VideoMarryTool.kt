/*
 * marry hands the work to a new thread named VideoMarryTool. With no audio path it copies the
 * video file; otherwise mux opens a MediaExtractor per input and uses selectTrack to pick the
 * first video and first audio track. Both tracks go into one MediaMuxer: all video samples first,
 * then the audio samples. Progress, finish and onError all run on that worker thread, not the
 * caller's.
 */
package com.prisario.mediasdk.module.mediacodec

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * Joins a silent video file and an audio file into one MP4 by copying their encoded samples
 * (no re-encoding); without audio the video is copied. The audio is cut at the end of the video. Runs on its own thread and reports
 * progress (0-100 over the video length), finish or error to the callback.
 */
object VideoMarryTool {

    interface MarryCallback {
        fun onError()
        fun finish()
        fun progress(progress: Int)
    }

    fun marry(videoPath: String, audioPath: String?, outPath: String, callback: MarryCallback) {
        Thread({
            // Any exception, including the require failure when the video has no video track, is
            // printed and becomes onError. Otherwise finish is called, so exactly one of the two
            // is called.
            val ok = try {
                // Without audio there is nothing to join: the video goes out as it is.
                if (audioPath == null) {
                    File(videoPath).copyTo(File(outPath), true)
                    callback.progress(100)
                } else {
                    mux(videoPath, audioPath, outPath, callback)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (ok) callback.finish() else callback.onError()
        }, "VideoMarryTool").start()
    }

    private fun mux(videoPath: String, audioPath: String?, outPath: String, callback: MarryCallback) {
        File(outPath).parentFile?.mkdirs()
        val video = MediaExtractor()
        // An audio path whose file does not exist leaves audio null, so the output carries only
        // the video track instead of failing.
        val audio = if (audioPath != null && File(audioPath).exists()) MediaExtractor() else null
        val muxer = MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            video.setDataSource(videoPath)
            val videoIn = selectTrack(video, "video/")
            require(videoIn >= 0) { "no video track in $videoPath" }
            val videoFormat = video.getTrackFormat(videoIn)
            val videoOut = muxer.addTrack(videoFormat)
            // Without a duration key durationUs is 0. Progress is then never reported, and the
            // audio cut falls back to the last video sample time.
            val durationUs = if (videoFormat.containsKey(MediaFormat.KEY_DURATION)) videoFormat.getLong(MediaFormat.KEY_DURATION) else 0L
            var audioOut = -1
            if (audio != null) {
                audio.setDataSource(audioPath!!)
                val audioIn = selectTrack(audio, "audio/")
                if (audioIn >= 0) audioOut = muxer.addTrack(audio.getTrackFormat(audioIn))
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(2 * 1024 * 1024)
            val info = MediaCodec.BufferInfo()
            var lastVideoUs = 0L
            var lastProgress = -1
            while (true) {
                val size = video.readSampleData(buffer, 0)
                if (size < 0) break
                info.set(0, size, video.sampleTime, video.sampleFlags)
                muxer.writeSampleData(videoOut, buffer, info)
                lastVideoUs = video.sampleTime
                if (durationUs > 0) {
                    // Example: a sample at 2,500,000 us of a 10,000,000 us video gives 25. Values
                    // are clamped to 0-100, and a percent is reported only when it changes.
                    val p = (lastVideoUs * 100 / durationUs).toInt().coerceIn(0, 100)
                    if (p != lastProgress) {
                        lastProgress = p
                        callback.progress(p)
                    }
                }
                video.advance()
            }
            val endUs = if (durationUs > 0) durationUs else lastVideoUs
            if (audio != null && audioOut >= 0) {
                while (true) {
                    val size = audio.readSampleData(buffer, 0)
                    // The first audio sample starting after endUs ends the copy. Audio longer than
                    // the video is dropped, and shorter audio just ends early.
                    if (size < 0 || audio.sampleTime > endUs) break
                    info.set(0, size, audio.sampleTime, audio.sampleFlags)
                    muxer.writeSampleData(audioOut, buffer, info)
                    audio.advance()
                }
            }
            muxer.stop()
        } finally {
            muxer.release()
            video.release()
            audio?.release()
        }
    }

    /**
     * Selects and returns the first track whose MIME starts with the prefix, or -1; tracks without
     * a MIME are skipped.
     */
    private fun selectTrack(extractor: MediaExtractor, mimePrefix: String): Int {
        for (i in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i)
                return i
            }
        }
        return -1
    }
}
