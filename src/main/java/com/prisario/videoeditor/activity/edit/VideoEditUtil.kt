package com.prisario.videoeditor.activity.edit

import android.content.Context
import android.media.MediaMetadataRetriever
import com.prisario.mediasdk.common.utils.LogUtil

/** Steps the clip edit screens run on a finished file. */
object VideoEditUtil {
    /**
     * Readies a trimmed file for the project: reads its length from the file, so the clip's
     * preview can open it; -1 when the file cannot be read.
     */
    @JvmStatic
    fun prepareTrimData(context: Context, path: String?): Long {
        // A null path gives -1 without opening a retriever.
        if (path == null) return -1
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // The duration is in milliseconds. A missing key gives -1, and a value that is not a
            // number throws and is caught below, also giving -1.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: -1
        } catch (e: Exception) {
            LogUtil.log("VideoEditUtil", "trimmed file unreadable: $path")
            -1
        } finally {
            // The retriever is released whether or not reading succeeded.
            retriever.release()
        }
    }
}
