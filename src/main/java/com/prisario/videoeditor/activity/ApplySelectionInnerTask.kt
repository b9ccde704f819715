/*
 * Hands the chosen media list straight to the activity's applySelection as a suspending call.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaEntity

suspend fun SelectClipActivity.applySelectionInnerTask(data: List<MediaEntity>) {
    applySelection(data)
}
