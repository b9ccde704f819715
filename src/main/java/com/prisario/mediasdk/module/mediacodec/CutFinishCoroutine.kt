/*
 * Lets a coroutine builder run the clipper's awaitCutFinish as its block; the scope is ignored.
 */
package com.prisario.mediasdk.module.mediacodec

import kotlinx.coroutines.CoroutineScope

internal class CutFinishCoroutine(private val clipper: MediaClipper) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        clipper.awaitCutFinish()
    }
}
