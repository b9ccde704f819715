/*
 * Filters the music adapter's source list by its match text and publishes the result to the
 * adapter on the main thread. It first waits for the previous run to be cancelled and to finish.
 * Matching is a case-insensitive substring test in the default locale, and with no match text the
 * whole source is copied. When nothing matches, an empty-item marker followed by the library's
 * featured entities is shown instead.
 */
package com.prisario.videoeditor.fragment

import android.text.TextUtils
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.adapter.ItemMusicEmptyHolder
import com.prisario.videoeditor.entity.MusicEntity
import com.prisario.videoeditor.model.MusicLibrary
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

internal class MatchDataLoader(
    private val previousJob: Job?,
    private val adapter: TypeMusicSearchFragment.MusicAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stop the previous matching run before starting a new one
        previousJob?.cancelAndJoin()

        val matched: MutableList<MusicEntity> = ArrayList()
        if (TextUtils.isEmpty(adapter.matchText)) {
            // The source is asserted non-null; an empty source yields an empty list, which then
            // takes the empty-item branch below.
            matched.addAll(adapter.source!!)
        } else {
            for (entity in adapter.source!!) {
                if (ArrayUtils.isEmpty(entity.name)) continue
                // Example: match text "Rock" matches the name "Soft Rock Mix", because both sides
                // are lowercased before contains.
                if (entity.name.lowercase(Locale.getDefault())
                        .contains(adapter.matchText.lowercase(Locale.getDefault()))
                ) {
                    matched.add(entity)
                }
            }
        }

        // Nothing matched: show the empty item followed by the library's list
        if (matched.isEmpty()) {
            matched.add(ItemMusicEmptyHolder.createEmpty())
            matched.addAll(MusicLibrary.getFeaturedEntities())
        }

        // The filtering above runs on the caller's dispatcher; only the adapter's items and the
        // notify call are touched on the main thread.
        withContext(Dispatchers.Main) {
            adapter.items.clear()
            adapter.items.addAll(matched)
            adapter.notifyDataSetChanged()
        }
    }
}
