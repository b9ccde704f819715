/*
 * Suspends until a deferred list of media entities completes and returns that list unchanged.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaEntity
import kotlinx.coroutines.Deferred

internal class ClipListAwaitCoroutine(private val deferred: Deferred<List<MediaEntity>>) {
    suspend operator fun invoke(): List<MediaEntity> {
        return deferred.await()
    }
}
