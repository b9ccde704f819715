/*
 * A flow collector that launches the fragment's fontPickerLauncher each time a Unit is emitted;
 * emit only forwards to launchPicker.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class SubTitleLaunchEmitter(
    private val fragment: EditClipSubTitleFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        launchPicker(value)
    }

    suspend fun launchPicker(value: Unit) {
        val launcher = fragment.fontPickerLauncher
        launcher.launch(value)
    }
}
