/*
 * Runs the clipper's cutFinish when posted or executed as a Runnable.
 */
package com.prisario.mediasdk.module.mediacodec

class CutFinishRunnable internal constructor(private val clipper: MediaClipper) : Runnable {

    override fun run() {
        clipper.cutFinish()
    }
}
