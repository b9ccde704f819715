/*
 * Decodes each frame of a PAG file into bitmaps of a chosen config, at a given frame rate or the
 * app's configured one.
 */
package com.prisario.mediasdk.module.playControl

import android.graphics.Bitmap

import config.AppConfig

import org.libpag.PAGDecoder
import org.libpag.PAGFile

/**
 * PAG 文件逐帧解码工具。
 */
object PagFrameExtractor {

    /**
     * 从 PAGFile 解码所有帧为 Bitmap（ARGB_4444）。
     */
    fun decodeFrames(pagFile: PAGFile): List<Bitmap> {
        return decodeFramesWithConfig(pagFile, AppConfig.FRAME_RATE)
    }

    /**
     * 从 PAGFile 按指定帧率解码所有帧为指定 config 的 Bitmap。
     */
    fun decodeFramesWithConfig(
        pagFile: PAGFile,
        frameRate: Int,
        config: Bitmap.Config = Bitmap.Config.ARGB_4444
    ): List<Bitmap> {
        val list = mutableListOf<Bitmap>()
        // Decodes at scale 1.0, so frames keep the composition's size.
        val decoder = PAGDecoder.Make(pagFile, frameRate.toFloat(), 1.0f)
        try {
            val firstFrame = decoder.frameAtIndex(0)?.let { original ->
                val copy = original.copy(config, false)
                original.recycle()
                copy
            }
            var currentFrame: Bitmap? = firstFrame
            var index = 0
            // The loop ends at the first null frame; if frame 0 is null, the list is empty.
            while (currentFrame != null) {
                index++
                list.add(currentFrame)
                // Each original is recycled after copying, so the list holds only the converted
                // copies, which the caller owns.
                currentFrame = decoder.frameAtIndex(index)?.let { original ->
                    val copy = original.copy(config, false)
                    original.recycle()
                    copy
                }
            }
        } finally {
            decoder.release()
        }
        return list
    }
}
