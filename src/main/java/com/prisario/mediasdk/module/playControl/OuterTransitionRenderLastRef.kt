/*
 * Function object that calls outerTransitionRenderLast on its renderer with the given index.
 */
package com.prisario.mediasdk.module.playControl

internal class OuterTransitionRenderLastRef(@JvmField val receiver: TransitionRenderer) :
    java.io.Serializable, Function1<Int, Unit> {
    override fun invoke(index: Int): Unit = receiver.outerTransitionRenderLast(index)
}
