/*
 * Only hides the loading dialog and does no other refresh work.
 */
package com.prisario.videoeditor.activity

suspend fun SelectClipActivity.refreshContentAltTask() {
    hideLoading()
}
