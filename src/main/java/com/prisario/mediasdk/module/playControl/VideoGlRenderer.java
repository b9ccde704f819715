/*
 * Declares a renderer type that adds nothing beyond RenderListener's contract.
 */
package com.prisario.mediasdk.module.playControl;

public interface VideoGlRenderer extends RenderListener {
}
