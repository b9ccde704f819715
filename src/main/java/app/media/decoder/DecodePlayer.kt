package app.media.decoder

import android.graphics.SurfaceTexture
import android.view.Surface
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

/**
 * DecodePlayer
 *
 * A video player that delegates to one of several decoding backends.
 *
 * @property mode The decoding mode to use:
 *                - 1: MediaCodecPlayer
 *                - any other value: IjkVideoPlayer
 * @property param The playback parameters
 * @property decodeSource The decode listener passed to the backend
 * @property decodeCallback The callback passed to the MediaCodec backend
 */
class DecodePlayer(
    private var mode: Int,
    private val param: PlayParams,
    private var decodeSource: DecodeListener?,
    private val decodeCallback: DecodeListener.DecodeCallback?
) : MediaPlayer2 {

    /**
     * PlayParams
     *
     * Data class containing all configurable playback parameters
     *
     * @property path The source video path
     * @property speed The playback speed (1.0 = normal speed)
     * @property volume The audio volume
     * @property removeSound Whether to remove audio
     * @property isLoop Whether to loop the playback
     * @property autoPlay Whether to start playback automatically
     * @property audioDisable Whether to disable audio playback
     * @property width Video frame width
     * @property height Video frame height
     * @property surfac The Surface to render to
     * @property surfaceTexture Optional SurfaceTexture for rendering
     * @property accurateSeek Whether to use accurate seeking
     */
    data class PlayParams(
        var path: String,
        var speed: Float = 1f,
        var volume: Float = 1f,
        var removeSound: Boolean = false,
        var isLoop: Boolean = false,
        var autoPlay: Boolean = false,
        var audioDisable: Boolean = false,
        var width: Int,
        var height: Int,
        var surfac: Surface?,
        var isMurging: Boolean,
        var surfaceTexture: SurfaceTexture?,
        var accurateSeek: Boolean = true,
        var nextPrepare: Boolean = false
    ) {
        /**
         * The no-argument form has an empty path, zero size and no surface, so callers must fill
         * these in before preparing; it also runs DebugUtils.init on every construction.
         */
        constructor() : this(
            "",
            width = 0,
            height = 0,
            surfac = null,
            surfaceTexture = null,
            isMurging = false
        ) {
            DebugUtils.init()
        }
    }

    /**
     * Cancelling this job in onDestroy also cancels every coroutine still queued on
     * coroutineScope, including pending seek and setVolume calls.
     */
    val job = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Default + job)
    
    // Default to IjkVideoPlayer unless mode is 1 (MediaCodec)
    val player: MediaPlayer2 = if (mode == 0) {
        IjkVideoPlayer(param, decodeSource)
    } else if (mode == 1) {
        MediaCodecPlayer(param, decodeSource, decodeCallback)
    } else {
        IjkVideoPlayer(param, decodeSource)
    }
    
    private var isReleased = false
    private val seekLock = Mutex()
    private val seekRequest = AtomicInteger()

    /**
     * Apply decode helper to the player
     */
    fun applyDecodeHelper() {
        DecodeHelper.onRenderStart(this)
    }

    /**
     * Delegates to PlayerControlDefaults
     */
    fun configure() {
        PlayerControlDefaults.applyDefaults(this)
    }

    /**
     * No-op
     */
    fun onInit() {
    }

    /**
     * Delegates frame drawing to ThemeRenderDispatcher
     */
    override fun drawVideoFrame(frameIndex: Int) {
        ThemeRenderDispatcher.drawVideoFrame(this, frameIndex)
    }

    /**
     * Delegates background drawing to ThemeRenderDispatcher
     */
    override fun drawIndependentBg(index: Int) {
        ThemeRenderDispatcher.drawIndependentBg(this, index)
    }

    /**
     * Handle OpenGL surface creation
     */
    override fun onSurfaceCreated() {
        player.onSurfaceCreated()
    }

    /**
     * Draw the current frame
     */
    override fun onDrawFrame() {
        player.onDrawFrame()
    }

    /**
     * Forwards surface changes to the player
     */
    override fun onSurfaceChanged(index: Int, width: Int, height: Int, status: Int, orientation: Int, degree: Int) {
        player.onSurfaceChanged(index, width, height, status, orientation, degree)
    }

    /**
     * Delegates drawing to ThemeRenderDispatcher
     */
    override fun onDrawFrame(index: Int) {
        ThemeRenderDispatcher.onDrawFrame(this, index)
    }

    /**
     * Delegates drawing with action status to ThemeRenderDispatcher
     */
    override fun onDrawFrame(status: ActionStatus, index: Int) {
        ThemeRenderDispatcher.onDrawFrame(this, status, index)
    }

    /**
     * Prepare the underlying player
     */
    override fun prepare() {
        player.prepare()
    }

    /**
     * Start playback
     */
    override fun start() {
        player.start()
    }

    /**
     * Pause playback
     */
    override fun pause() {
        player.pause()
    }

    /**
     * Stop playback
     */
    override fun stop() {
        player.stop()
    }

    /**
     * Release all resources
     */
    override fun release() {
        isReleased = true
        // Release runs on a Default-dispatcher coroutine, so it returns before the backend is
        // released and may run concurrently with other launched calls; isReleased is set first but
        // nothing shown reads it.
        coroutineScope.launch {
            player.release()
        }
    }

    /**
     * Get current playback position
     *
     * @return Current position
     */
    override fun getCurrentPosition(): Long {
        return player.getCurrentPosition()
    }

    /**
     * Check if video is playing
     *
     * @return true if video is playing
     */
    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    /**
     * Seek to specific position
     *
     * @param position Position to seek to
     */
    override fun seek(position: Long) {
        // The seek is posted to a background coroutine, so getCurrentPosition called right after
        // may still report the old position; a seek superseded by a later one is skipped.
        val target = seekRequest.incrementAndGet()
        coroutineScope.launch {
            seekLock.withLock {
                if (target == seekRequest.get()) {
                    player.seek(position)
                }
            }
        }
    }

    /**
     * Set playback volume
     *
     * @param volume Volume level
     */
    override fun setVolume(volume: Float) {
        println(Thread.currentThread().name + " 1set volume")
        coroutineScope.launch {
            println(Thread.currentThread().name + " 2set volume")
            player.setVolume(volume)
            // Switching to Dispatchers.Main requires a main looper, and this block only runs after
            // the backend's setVolume has finished.
            withContext(Dispatchers.Main) {
                println(Thread.currentThread().name + " 3set volume")
            }
        }
    }

    /**
     * Set playback speed
     *
     * @param speed Playback speed multiplier
     */
    override fun setSpeed(speed: Float) {
        // Unlike seek and setVolume, speed and surface changes are forwarded synchronously on the
        // caller's thread.
        player.setSpeed(speed)
    }

    /**
     * Set playback surface
     *
     * @param surface Surface to render to
     */
    override fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    /**
     * Start playback if not already playing
     */
    fun startIfNotPlaying() {
        // The check and start are not atomic, so a concurrent start or pause between them can be
        // missed.
        if (!isPlaying()) {
            start()
        }
    }

    /**
     * Releases the player and cancels the job
     */
    override fun onDestroy() {
        // The job is cancelled only after release returns, from inside a coroutine of that same
        // job; work launched after this point is dropped once cancellation takes effect.
        coroutineScope.launch {
            player.release()
            job.cancel()
        }
    }

    companion object
}
