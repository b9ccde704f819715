/*
 * A suspend block that hands the given font to the fragment's editor view model. It returns
 * without doing anything when the view model or the font is null.
 */
package com.prisario.videoeditor.fragment

import com.prisario.photoeditor.entity.FontEntity
import kotlinx.coroutines.CoroutineScope

internal class SubTitleApplyFontLambda(
    private val fragment: EditClipSubTitleFragment,
    private val entity: FontEntity?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = fragment.editorViewModel ?: return
        model.selectFont(entity ?: return)
    }
}
