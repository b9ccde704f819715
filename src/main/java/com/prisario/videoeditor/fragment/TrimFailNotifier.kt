/*
 * Shows a long toast with the trim-failure message, taking both the context and the text from the
 * application instance rather than from the fragment.
 */
package com.prisario.videoeditor.fragment

import app.util2.ToastUtils
import com.prisario.videoeditor.base.MyApplication
import kotlinx.coroutines.CoroutineScope
import photo.to.video.music.slideshow.R

class TrimFailNotifier(
    private val fragment: EditMusicFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastUtils.showLong(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.trim_fail))
    }
}
