/*
 * Sends true to the activity's touchState when invoked, and the coroutine scope argument is not
 * used.
 */
package com.prisario.videoeditor.activity

import kotlinx.coroutines.CoroutineScope

/**
 * 触摸回调中向触摸状态发送 true。
 */
internal class TouchEnableSuspend(private val activity: AllThemeActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.touchState.send(true)
    }
}
