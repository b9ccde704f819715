/*
 * Relays play-control callbacks to a MediaPreviewView, sending seeks to its playback controller
 * and render, refresh and pause straight to the view.
 */
package com.prisario.mediasdk.view

import com.prisario.mediasdk.module.playControl.PlayControlListener

/**
 * 把播放控制回调转发给预览视图
 */
class PreviewPlaybackListener(private val view: MediaPreviewView) : PlayControlListener {
    override fun seekTo(position: Long) {
        val controller: MediaPreviewView.PlaybackController? = view.getPlaybackController()
        if (controller != null) {
            // Skipped when there is no controller; toInt keeps only the low 32 bits of the
            // position.
            controller.seekTo(position.toInt())
        }
    }

    override fun render() {
        view.requestRender()
    }

    override fun refreshView() {
        view.refreshView()
    }

    override fun onPause() {
        view.pausePlayback()
    }
}
