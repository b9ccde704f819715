/*
 * Dismisses the loading dialog and does nothing else when content is refreshed.
 */
package com.prisario.videoeditor.activity

suspend fun SelectClipActivity.refreshContentTask() {
    hideLoading()
}
