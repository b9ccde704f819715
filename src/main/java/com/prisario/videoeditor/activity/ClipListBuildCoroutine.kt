/*
 * Awaits a list of deferred media entity loads and collects the non-null results.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.Deferred

internal class ClipListBuildCoroutine(
    private val deferreds: ArrayList<Deferred<MediaEntity?>>,
) {
    suspend operator fun invoke(): List<MediaEntity> {
        val result = ArrayList<MediaEntity>()
        // Awaited in list order, so the result keeps the input order. Null results are dropped,
        // and an empty input gives an empty list.
        deferreds.forEach {
            val entity = it.await()
            if (entity != null) result.add(entity)
        }
        return result
    }
}
