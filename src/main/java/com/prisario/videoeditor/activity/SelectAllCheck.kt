/*
 * Reports true only when confirmSelectAll returns false.
 */
package com.prisario.videoeditor.activity

internal suspend inline fun SelectClipActivity.selectAllCheck(): Boolean {
    return !confirmSelectAll()
}
