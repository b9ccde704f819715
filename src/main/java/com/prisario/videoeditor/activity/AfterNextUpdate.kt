/*
 * Hides the select-clip screen's loading indicator when invoked and does nothing else.
 */
package com.prisario.videoeditor.activity

internal class AfterNextUpdate(private val activity: SelectClipActivity) {
    operator fun invoke() {
        activity.hideLoading()
    }
}
