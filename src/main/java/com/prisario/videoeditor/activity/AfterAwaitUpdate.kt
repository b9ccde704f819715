/*
 * Hides the select-clip screen's loading indicator after the shared executor has been released.
 */
package com.prisario.videoeditor.activity

internal class AfterAwaitUpdate(private val activity: SelectClipActivity) {
    operator fun invoke() {
        activity.hideLoading()
    }
}
