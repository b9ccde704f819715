/*
 * Drives media playback for one set of play parameters, starting decoding as soon as the object is
 * constructed. In merging mode a single frame decoder runs. Otherwise a surface video decoder and
 * an audio player run side by side, each in its own coroutine on the IO dispatcher under one
 * supervisor job. Control calls such as pause, speed and volume are forwarded to whichever players
 * exist. release cancels every job, frees the players and finally cancels the shared scope.
 */
package app.media.decoder

import android.view.Surface
import java.util.Stack
import so.CoroutineScope
import so.Dispatchers
import so.GlobalScope
import so.Job
import so.SupervisorJob
import so.launch
import so.withContext

class MediaCodecPlayer(
    private val param: DecodePlayer.PlayParams, private var listener: DecodeListener?, private val callback: DecodeListener.DecodeCallback
) : MediaPlayer2 {

    private var audioPlayer: AudioPlayer? = null

    private var videoPlayer: SurfaceDecoder? = null

    private var frameDecoder: VideoDecoder? = null

    var decodeJob: Job? = null
        private set

    var renderJob: Job? = null
        private set

    var audioJob: Job? = null
        private set

    var playerJob: Job? = null
        private set

    var pauseJob: Job? = null
        private set

    /**
     * Parent of every coroutine launched from coroutineScope, so a failure in one player's job
     * does not cancel its siblings; cancelling it at the end of release stops any that remain.
     */
    val scope = SupervisorJob()

    private val coroutineScope = CoroutineScope(scope)

    private var timestamps = Stack<Long>()

    fun setCallback(listener: DecodeListener?) {
        this.listener = listener
    }

    /**
     * Must stay below scope and coroutineScope, because Kotlin runs property initializers and init
     * blocks in declaration order and execute launches on coroutineScope.
     */
    init {
        execute(param.isAutoPlay)
    }

    override fun start() {
        decodeJob?.cancel()
        audioPlayer?.resume()
        videoPlayer?.resume()
    }

    override fun pause() {
        audioPlayer?.pause()
        videoPlayer?.pause()
    }

    override fun stop() {
        DecodeHelper.onRenderStop(this)
    }

    override fun setSurface(surface: Surface?) {
        PlayerControlDefaults.setSurface(this, surface)
    }

    /**
     * Falls back to 0 when there is no video decoder, as in merging mode.
     */
    override fun getCurrentPosition(): Long {
        return videoPlayer?.getCurrentPosition() ?: 0
    }

    /**
     * Audio speed is stored first and only takes effect on the following applyPlaybackSpeed call.
     */
    override fun setSpeed(speed: Float) {
        videoPlayer?.setPlaybackSpeed(speed)
        audioPlayer?.setPlaybackSpeedRaw(speed)
        audioPlayer?.applyPlaybackSpeed()
    }

    override fun seek(position: Long) {
    }

    override fun setVolume(volume: Float) {
        audioPlayer?.setVolume(volume)
    }

    override fun isPlaying(): Boolean {
        return videoPlayer?.isDecoding() ?: false
    }

    override fun prepare() {
        PlayerControlDefaults.prepare(this)
    }

    override fun onDestroy() {
        release()
    }

    override fun onSurfaceChanged(x: Int, y: Int, width: Int, height: Int, surfaceWidth: Int, surfaceHeight: Int) {
    }

    override fun onSurfaceCreated() {
    }

    override fun onDrawFrame() {
    }

    override fun release() {
        // Launched outside the player's own scope, so the scope.cancel call at the end does not
        // cancel this cleanup coroutine partway through.
        GlobalScope.launch(Dispatchers.IO) {
            decodeJob?.cancel()
            renderJob?.cancel()
            audioJob?.cancel()
            playerJob?.cancel()
            pauseJob?.cancel()
            // Each player is released in its own try block, so an exception from the audio player
            // still lets the video decoder be released.
            try {
                audioPlayer?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                videoPlayer?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            frameDecoder?.releaseCodec()
            setCallback(null)
            scope.cancel()
        }
    }

    /**
     * 解码执行: 合成时使用帧解码，否则使用音视频分离的播放器
     */
    private fun execute(isAutoPlay: Boolean) {
        // Only one branch creates players, so in merging mode audioPlayer and videoPlayer stay
        // null and the controls that use them do nothing.
        if (param.isMerging) {
            frameDecoder = VideoDecoder(param, listener)
            playerJob = coroutineScope.launch {
                // The decoder and player run calls execute on the IO dispatcher instead of the
                // launching coroutine's context.
                withContext(Dispatchers.IO) {
                    frameDecoder?.start2()
                }
            }
        } else {
            videoPlayer = SurfaceDecoder(param, listener)
            playerJob = coroutineScope.launch {
                withContext(Dispatchers.IO) {
                    videoPlayer?.run()
                    if (isAutoPlay) videoPlayer?.pause()
                }
            }
            audioPlayer = AudioPlayer(param, callback)
            pauseJob = coroutineScope.launch {
                withContext(Dispatchers.IO) {
                    audioPlayer?.run()
                    if (isAutoPlay) videoPlayer?.pause()
                }
            }
        }
    }
}
