/*
 * Sends false to the activity's touchState when invoked, and the coroutine scope argument is not
 * used.
 */
package com.prisario.videoeditor.activity

import kotlinx.coroutines.CoroutineScope

/**
 * 触摸回调中向触摸状态发送 false。
 */
internal class TouchDisableSuspend(private val activity: AllThemeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.touchState.send(false)
    }
}
