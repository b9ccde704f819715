/*
 * Suspends until one deferred media entity load completes and returns its possibly null result.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.Deferred

internal class DeferredAwaitCoroutine(
    private val deferred: Deferred<MediaEntity?>,
) {
    suspend operator fun invoke(): MediaEntity? {
        return deferred.await()
    }
}
