/*
 * Sorts the view model's media by the activity's sortType, which must be set first.
 */
package com.prisario.videoeditor.activity

suspend fun SelectClipActivity.sortTypeApplyTask() {
    requireViewModel().sortMedia(sortType!!)
}
