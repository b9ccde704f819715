/*
 * Declares an empty final class; it holds no fields or methods.
 */
package com.prisario.mediasdk.module.playControl;

public final class PlaybackDefaults {
}
