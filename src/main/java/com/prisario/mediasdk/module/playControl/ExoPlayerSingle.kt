/*
 * Wraps one ExoPlayer and reports playback ends to a single listener. Construction builds the
 * player on a Handler over the main looper, which is also the player's looper, and registers this
 * object as its Player.Listener. Control calls are posted to that handler as tasks, so they run
 * later and in posting order. setMediaItems must run before play or the seeks have items to act
 * on.
 */
package com.prisario.mediasdk.module.playControl

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface

import androidx.annotation.FloatRange
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import core.AppContext

import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.entity.VideoMediaItem

import java.io.File

@Suppress("DEPRECATION")
class ExoPlayerSingle : Player.Listener {
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    private var player: ExoPlayer? = null
    private var listener: PlaybackEndListener? = null

    init {
        initPlayer()
    }

    fun setListener(l: PlaybackEndListener?) {
        listener = l
    }

    fun setPlaybackSpeed(speed: Float) {
        runOnHandler {
            player?.setPlaybackSpeed(speed)
        }
    }

    fun setVideoSurface(videoSurface: Surface) {
        runOnHandler { player?.setVideoSurface(videoSurface) }
    }

    fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float) {
        runOnHandler {
            player?.setVolume(volume)
        }
    }

    fun play() {
        runOnHandler { player?.play() }
    }

    fun stop(){
        runOnHandler { player?.stop() }
    }

    /**
     * Each task reads player only when it runs, so tasks posted before release find null and do
     * nothing.
     */
    fun runOnHandler(task: () -> Unit) {
        handler?.post { task() }
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun getPlayer(): ExoPlayer? {
        return player
    }

    fun initPlayer() {
        if (player == null) {
            handlerThread = HandlerThread("ExoPlayerSingle")
            handlerThread!!.start()
            handler = Handler(Looper.getMainLooper())
            player = ExoPlayer.Builder(AppContext.getInstance().context)
                .setLooper(handler!!.looper)
                .build()
                .apply {
                    addListener(this@ExoPlayerSingle)
                    // Posted, so the repeat mode is applied after construction returns, on the
                    // handler's thread.
                    runOnHandler { repeatMode = Player.REPEAT_MODE_OFF }
                }
        }
    }

    fun pause(){
        runOnHandler { player?.pause() }
    }

    /**
     * Runs at once rather than through the handler, so the player is released and cleared
     * immediately.
     */
    fun release(){
        handlerThread?.quit()
        handlerThread = null
        player?.release()
        player = null
    }

    /**
     * After this the callbacks below stop arriving, so no more end events reach the listener.
     */
    fun detachListener(){
        player?.removeListener(this)
    }

    fun seekToWindow(fileIndex: Int, startTimeMs: Long){
        runOnHandler { player?.seekTo(fileIndex, startTimeMs) }
    }

    fun seekTo(startTimeMs: Long){
        runOnHandler { player?.seekTo(startTimeMs) }
    }

    /**
     * Entries with a null final path are skipped, so later items shift down: if the second entry
     * is null, the third becomes index 1 for seekToWindow.
     */
    fun setMediaItems(jobList: List<VideoMediaItem>,loadSoundTrack: Boolean){
        runOnHandler {
            for (job in jobList) {
                if (job.getFinalPath(loadSoundTrack) == null) {
                    continue
                }
                player?.addMediaItem(
                    MediaItem.fromUri(
                        Uri.fromFile(
                            File(
                                job.getFinalPath(
                                    loadSoundTrack
                                )
                            )
                        )
                    )
                )
            }
            player?.prepare()
            // seekTo posts another task, so the seek to 0 runs after this one, once prepare has
            // been called.
            seekTo(0)
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        DebugUtils.log()
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        DebugUtils.log()
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            DebugUtils.log()
            listener?.onPlaybackEnded()
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        DebugUtils.log()
        // An automatic move to the next item also reports onPlaybackEnded, so the listener fires
        // at the end of each item, not only at the end of the list.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            listener?.onPlaybackEnded()
        }
    }

    interface PlaybackEndListener {
        fun onPlaybackEnded()
    }
}
