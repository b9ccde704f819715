/*
 * Binds a theme holder's favorite icon to the stored favorite state of one slideshow entity. It
 * first cancels the previous job and waits for it to end, then collects the favorite flow. Every
 * value sets the icon's selected state. Each later true value also plays the touch view for 600
 * ms, then swaps the static icon back in.
 */
package com.prisario.videoeditor.activity

import android.view.View
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.videoeditor.entity.SlideshowEntity
import com.prisario.videoeditor.utils.CoroutineTags
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

class ThemeHolderBindCollectLambda(
    private val job: Job?,
    private val activity: ThemePreviewActivity,
    private val entity: SlideshowEntity,
    private val holder: ThemePreviewActivity.MediaViewHolder.ThemeHolder,
) {
    suspend operator fun invoke() {
        // Joining makes an older collector on this holder stop before the new one writes to the
        // same views.
        job?.cancelAndJoin()
        // The first value only restores the favorite state, without the animation
        val ignoreFirstFlow = Ref.BooleanRef()
        ignoreFirstFlow.element = true
        activity.favoritePreference.isFavorite(entity.name).collect {
                holder.binding.ivFavorite.isSelected = it
                if (ignoreFirstFlow.element) {
                    ignoreFirstFlow.element = false
                    return@collect
                }
                if (it) {
                    holder.binding.ivFavorite.visibility = View.INVISIBLE
                    CoroutineTags.show(holder.binding.ivFavoriteTouch)
                    holder.binding.ivFavoriteTouch.progress = 0f
                    holder.binding.ivFavoriteTouch.setSpeed(1.66f)
                    holder.binding.ivFavoriteTouch.t()
                    // If cancelled during the wait, h() runs and the cancellation is swallowed, so
                    // the visibility restore below still happens.
                    try {
                        delay(600L)
                    } catch (e: CancellationException) {
                        holder.binding.ivFavoriteTouch.h()
                        DebugUtils.onCancelled()
                    }
                    CoroutineTags.show(holder.binding.ivFavorite)
                    CoroutineTags.hide(holder.binding.ivFavoriteTouch)
                }
            }
    }
}
