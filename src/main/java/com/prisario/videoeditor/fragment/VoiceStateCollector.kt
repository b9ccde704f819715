/*
 * Collects a Boolean flow and, for each value, asks the fragment to refresh its voice state; the
 * value itself is ignored.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.flow.FlowCollector

class VoiceStateCollector(
    private val fragment: EditMusicFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onVoiceChanged(value)
    }

    suspend fun onVoiceChanged(roVoice: Boolean) {
        fragment.updateVoiceState()
    }
}
