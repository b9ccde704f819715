/*
 * Fills ExportSuccessActivity's two labels with each split half's duration and file size, as a
 * suspend function taking a CoroutineScope. A duration of at least 3,600,000 ms, one hour,
 * switches the pattern from "mm:ss.S" to "HH:mm:ss.S"; the file size of splitLeftPath or
 * splitRightPath follows in parentheses.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.utils.FileSizeUtils
import com.prisario.videoeditor.utils.TimeFormatUtils
import kotlinx.coroutines.CoroutineScope

internal class SplitTimeLabelUpdater(
    private val activity: ExportSuccessActivity,
    private val leftDuration: Long,
    private val rightDuration: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.getBinding().videoSize.text =
            TimeFormatUtils.formatTime(
                leftDuration,
                if (leftDuration >= 1000 * 60 * 60) "HH:mm:ss.S" else "mm:ss.S"
            ) + "(" + FileSizeUtils.formatFileSize(activity.splitLeftPath) + ")"
        activity.getBinding().videoTwoSize.text = TimeFormatUtils.formatTime(
            rightDuration,
            if (rightDuration >= 60 * 60 * 1000) "HH:mm:ss.S" else "mm:ss.S"
        ) + "(" + FileSizeUtils.formatFileSize(activity.splitRightPath) + ")"
    }
}
