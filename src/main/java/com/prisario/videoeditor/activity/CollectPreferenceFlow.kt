/*
 * Sends show-type preference changes to ShowTypeCollector. drop(1) skips the first value the flow
 * emits, and the call suspends for as long as collection runs.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.utils.SharedPreferencesUtil
import kotlinx.coroutines.flow.drop

internal class CollectPreferenceFlow(private val activity: SelectClipActivity) {
    suspend operator fun invoke() {
        SharedPreferencesUtil.showTypeFlow()
            .drop(1)
            .collect(ShowTypeCollector(activity))
    }
}
