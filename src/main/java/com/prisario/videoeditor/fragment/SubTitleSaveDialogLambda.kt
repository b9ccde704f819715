/*
 * Saves the subtitles and emits true on the view model's save flow. It then switches to the main
 * dispatcher for the back step, which runs only after both earlier calls return.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubTitleSaveDialogLambda(
    private val fragment: EditClipSubTitleFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveSubtitles()
        fragment.editorViewModel?.getSaveFlow()?.emit(true)
        withContext(Dispatchers.Main) {
            subTitleSaveBack(fragment)
        }
    }
}
