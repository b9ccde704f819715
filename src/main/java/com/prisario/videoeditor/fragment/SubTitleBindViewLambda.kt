package com.prisario.videoeditor.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubTitleBindViewLambda(
    private val fragment: EditClipSubTitleFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Saves the subtitles before emitting the change signal, so collectors see stored data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveSubtitles()
        fragment.editorViewModel?.getSaveFlow()?.emit(true)
        // Leave the screen on the main thread once the subtitles are stored
        withContext(Dispatchers.Main) {
            subTitleBackPress(fragment)
        }
    }
}
