/*
 * Decodes one media source through MediaCodec and paces the output against a wall clock scaled by
 * playback speed, while subclasses supply the source, the track, the codec configuration and the
 * handling of each output buffer. run() first calls prepareDecoder, which creates the source,
 * reads the duration, opens the track and starts the codec. It then loops, feeding input,
 * dequeuing output, syncing and releasing buffers while state is START or DECODING. pause, resume
 * and stop only change state and running, which the loop polls. codecLock serializes preparation,
 * each decode step and release, so the codec and source are not torn down in the middle of an
 * iteration.
 */
package app.media.decoder

import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import androidx.annotation.CallSuper
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.LogUtils
import com.prisario.mediasdk.module.mediacodec.decode.DecodeState
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking

/**
 * Whether callback is null changes behaviour: late frames are dropped and five extra frames are
 * rendered after the first one only when no callback is set.
 */
abstract class BaseDecoder(
    private val params: DecodePlayer.PlayParams,
    private val listener: DecodeListener?,
    private val callback: DecodeListener.DecodeCallback?,
) : PlayerControl {
    companion object {
        /**
         * Used as the wait for both dequeueInputBuffer and dequeueOutputBuffer, so each decode
         * step blocks for at most about 1 ms per call.
         */
        private const val TIMEOUT_US = 1000L

        private const val FRAME_RATE_FPS = 30

        private const val SLEEP_MS = 50
    }

    fun getPlaybackSpeed(): Float = playbackSpeed

    private var source: SampleSource? = null

    private var codec: MediaCodec? = null

    private var inputBuffers: Array<ByteBuffer>? = null

    /**
     * Indexed by the value dequeueOutput returns, and refreshed there when the codec reports
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    private var outputBuffers: Array<ByteBuffer>? = null

    /**
     * Once queueInput reports end of stream, run stops feeding input and only drains output.
     */
    private var inputEos = false

    // 视频总时长，毫秒
    private var durationMs: Long = 0

    // 视频总时长，毫秒
    private var totalDurationMs: Long = 0

    // 视频开始播放的时间
    private var startClockMs: Long = 0

    /**
     * Scratch values for synDecodeTime: elapsed is wall time since startClockMs times speed, and
     * syncDiffMs is position minus elapsed.
     */
    private var elapsedMs: Long = 0

    private var positionMs: Long = 0

    private var syncDiffMs: Long = 0

    private var audioTrack: AudioTrack? = null

    // 是否准备好了
    private var prepared = false

    private var renderEnabled = false

    private var outputIndex = 0

    /**
     * Counts reads that returned a negative size, and is reset to zero by any real sample.
     */
    private var eosCount = 0

    private var running = true

    /**
     * Used only to notifyAll in notifyStateChanged, while codecLock guards the codec and source.
     */
    private val syncLock = Object()

    // 同步锁
    private val codecLock = Any()

    // 视频信息类
    private var bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()

    private var state = DecodeState.START

    /** 当前播放到的位置 */
    protected fun getCurrentPositionMs(): Long = bufferInfo.presentationTimeUs / 1000

    override val currentPosition: Long
        get() = getCurrentPositionMs()

    /**
     * Non-zero switches synDecodeTime from clock pacing to the offset-based delay; it starts at 0,
     * so clock pacing is the default.
     */
    private var presentationOffset: Long? = 0L

    private var playbackSpeed = 1.0f

    fun setRenderEnabled(w: Boolean) {
        renderEnabled = w
    }

    /**
     * Re-anchors the clock so the current position maps to now; e.g. at 6000 ms and speed 2 the
     * clock is set to now minus 3000, and 3000 × 2 gives 6000 again.
     */
    fun setPlaybackSpeed(x: Float) {
        playbackSpeed = x
        /** 重置播放的起始时间 **/
        startClockMs = System.currentTimeMillis() - (getCurrentPositionMs() / playbackSpeed).toLong()
    }

    /**
     * Keeps startClockMs, so the next sync scales the time already elapsed by the new speed.
     */
    fun setPlaybackSpeedRaw(x: Float) {
        playbackSpeed = x
    }

    /**
     * Returns true when the current frame should be skipped. E.g. clock at 10000, now 12000, speed
     * 1: elapsed is 2000, so a position of 2300 waits 300 ms, while 1850 (diff −150) is dropped if
     * there is no callback.
     */
    private suspend fun synDecodeTime(): Boolean {
        // Offset mode waits for the presentation time minus the offset, converted to ms, and never
        // drops a frame.
        if (presentationOffset != 0L) {
            presentationOffset = (presentationOffset!! * playbackSpeed).toLong()
            if (bufferInfo.presentationTimeUs > presentationOffset!!) {
                val presentationT = (bufferInfo.presentationTimeUs - presentationOffset!!) / 1000
                delay(presentationT)
            }
            return false
        }
        elapsedMs = ((System.currentTimeMillis() - startClockMs) * playbackSpeed).toLong()
        positionMs = getCurrentPositionMs()
        syncDiffMs = positionMs - elapsedMs
        // Waits of at most 1 s are slept off; larger leads re-anchor the clock below instead of
        // sleeping.
        if (syncDiffMs > 0 && syncDiffMs <= 1000) {
            delay(syncDiffMs)
        }
        /** 播放时间和系统时间差距太大，调整一下初始的开始播放时间 */
        if (syncDiffMs > 1000) {
            startClockMs = System.currentTimeMillis() - (getCurrentPositionMs() / playbackSpeed).toLong()
        }
        // Frames more than 100 ms behind are dropped. This only happens when no callback is set.
        if (syncDiffMs < -100 && callback == null) {
            return true
        }
        return false
    }

    open fun onDecodeEnd() {
    }

    private fun initCodec(): Boolean =
        try {
            val mime = source!!.format!!.getString(MediaFormat.KEY_MIME)
            LogUtils.d()
            /** 创建指定的解码器 **/
            codec = MediaCodec.createDecoderByType(mime!!)
            /** 配置解码器 **/
            configureCodec(codec!!, source!!.format!!)
            // The codec must be started before its buffer arrays are read, which queueInput and
            // dequeueOutput index into.
            codec!!.start()
            inputBuffers = codec?.inputBuffers
            outputBuffers = codec?.outputBuffers
            LogUtils.d()
            prepared = true
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, such as a missing mime or an unsupported type, returns false and leaves
            // prepared unset.
            false
        }

    protected fun notifyStateChanged() {
        synchronized(syncLock) {
            LogUtils.d()
            syncLock.notifyAll()
        }
        // stop also notifies waiters but does not fire onStartPlaying; only a DECODING state does.
        if (state == DecodeState.DECODING) {
            // 开始播放
            listener?.onStartPlaying(this)
        }
    }

    /** 定时回调 */
    open fun notifyTick() {
        listener?.onTick()
    }

    open fun stop() {
        state = DecodeState.STOP
        // The run loop sees running false at its next check, exits, then calls onPause and
        // onDecodeEnd.
        running = false
        notifyStateChanged()
        LogUtils.d()
    }

    /**
     * Invoked when run exits; overrides must call super so state and running are updated.
     */
    @CallSuper
    open fun onPause() {
        state = DecodeState.PAUSE
        running = false
    }

    open fun pause() {
        // run keeps spinning in 50 ms waits, re-anchoring startClockMs to the held position so
        // that resuming does not jump ahead.
        state = DecodeState.PAUSE
    }

    open fun resume() {
        state = DecodeState.DECODING
        notifyStateChanged()
        LogUtils.d()
    }

    // 是否正在解码
    open fun isDecoding(): Boolean = state == DecodeState.DECODING

    /**
     * 对数据进行解码
     */
    suspend fun run() {
        state = DecodeState.START
        if (!prepareDecoder()) {
            listener?.onPrepareFailed()
            return
        }
        listener?.onPrepared(this)
        // Cancelling the calling coroutine also ends the loop.
        while (running && CoroutineScope(coroutineContext).isActive) {
            // PAUSE, SEEKING, FINISH and STOP all land here; SEEKING skips re-anchoring because
            // the position is about to change.
            if (state != DecodeState.START && state != DecodeState.DECODING) {
                // 未解码时等待
                delay(50L)
                if (state != DecodeState.SEEKING) {
                    startClockMs = System.currentTimeMillis() - (getCurrentPositionMs() / playbackSpeed).toLong()
                }
                continue
            }
            if (!running || state == DecodeState.STOP) {
                running = false
                break
            }
            // The first decoding iteration anchors the clock to now.
            if (startClockMs == 0L) {
                startClockMs = System.currentTimeMillis()
            }
            // release takes the same lock, so the codec is not stopped between dequeue and
            // releaseOutputBuffer.
            synchronized(codecLock) {
                if (!inputEos) {
                    try {
                        inputEos = queueInput(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    outputIndex = dequeueOutput()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (outputIndex >= 0) {
                    if (callback != null) {
                        LogUtils.d()
                    }
                    // Reset for each frame; only a DECODING sync can set it, and true here means
                    // drop, because the buffer is released with render set to !renderEnabled.
                    renderEnabled = false
                    /** 只有播放状态才同步视频播放 */
                    if (state == DecodeState.DECODING) {
                        runBlocking {
                            setRenderEnabled(synDecodeTime())
                        }
                    }
                    // During a seek, decoded buffers are released without being passed to
                    // renderBuffer.
                    if (state != DecodeState.SEEKING) {
                        // 非seek状态才处理输出数据
                        val outputBuffer = outputBuffers?.get(outputIndex)
                        outputBuffer?.let { renderBuffer(it, bufferInfo) }
                    }
                    try {
                        codec?.releaseOutputBuffer(outputIndex, !renderEnabled)
                    } catch (e: Exception) {
                        LogUtils.d()
                        e.printStackTrace()
                    }
                    // The first decoded frame moves START to PAUSE and anchors the clock to its
                    // position without dividing by speed.
                    if (state == DecodeState.START) {
                        // 首次渲染，获取第一帧画面
                        state = DecodeState.PAUSE
                        startClockMs = System.currentTimeMillis() - getCurrentPositionMs()
                        // 回调开始解码
                        callback?.onReady(params.autoPlay)
                        // Without a callback, pushes five more frames to the surface, ticking
                        // after each.
                        if (callback == null) {
                            // 渲染5帧
                            for (i in 0 until 5) {
                                renderOutput()
                                notifyTick()
                            }
                        }
                        listener?.onFirstFrame(params.autoPlay)
                    }
                }
                // Once the last dequeued info has exactly the EOS flag, state becomes FINISH and
                // later iterations wait until stop or cancellation.
                if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    LogUtils.d()
                    state = DecodeState.FINISH
                    listener?.onFinished(this)
                }
            }
        }
        onPause()
        onDecodeEnd()
    }

    abstract fun configureCodec(
        codec: MediaCodec,
        format: MediaFormat,
    ): Boolean

    /** deal with data in buffer */
    abstract fun renderBuffer(
        outputBuffer: ByteBuffer,
        bufferInfo: MediaCodec.BufferInfo,
    )

    /**
     * 准备解码器
     *
     * @return true:解码器初始化成功，false:初始化失败
     */
    fun prepareDecoder(): Boolean {
        // A speed of 0 in params is treated as normal speed 1.0.
        playbackSpeed = if (params.speed == 0.0f) 1.0f else params.speed
        if (ArrayUtils.isEmpty(params.path)) {
            listener?.onError(this, "文件路径为空")
            return false
        }
        // The steps run in order and stop at the first failure, since the duration and codec setup
        // read source.format.
        synchronized(codecLock) {
            try {
                source = createSource(params.path)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            if (source?.format == null) {
                return false
            }
            if (!configureDuration()) {
                return false
            }
            if (!openTrack()) {
                return false
            }
            if (!initCodec()) {
                return false
            }
        }
        return true
    }

    @Throws(IOException::class)
    abstract fun createSource(path: String): SampleSource?

    abstract fun openTrack(): Boolean

    fun configureDuration(): Boolean {
        try {
            // KEY_DURATION is in microseconds; e.g. 90_000_000 becomes 90000 ms. A missing key
            // throws and yields false.
            durationMs = source!!.format!!.getLong(MediaFormat.KEY_DURATION) / 1000
            // Only the first successful read sets the total duration.
            if (totalDurationMs == 0L) {
                totalDurationMs = durationMs
            }
            applyFormat(source!!.format!!)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    abstract fun applyFormat(source: MediaFormat)

    /**
     * 队列中取数据
     */
    fun queueInput(allowEos: Boolean): Boolean {
        var sawInputEos = false
        if (codec != null) {
            val inputBufIndex = codec!!.dequeueInputBuffer(TIMEOUT_US)
            if (inputBuffers != null && inputBufIndex >= 0) {
                val dstBuf = inputBuffers!![inputBufIndex]
                val sampleSize = source!!.readSampleData(dstBuf)
                if (sampleSize < 0 && allowEos) {
                    LogUtils.d()
                    eosCount++
                    sawInputEos = true
                    if (codec != null) {
                        codec?.queueInputBuffer(
                            inputBufIndex,
                            0,
                            0,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM,
                        )
                    }
                } else {
                    eosCount = 0
                    if (codec != null) {
                        // The sample is stamped with the source's sample time, which later comes
                        // back as bufferInfo.presentationTimeUs.
                        codec?.queueInputBuffer(inputBufIndex, 0, sampleSize, source!!.sampleTime(), 0)
                    }
                }
            }
        }
        return sawInputEos
    }

    fun getAudioTrack(): AudioTrack? = audioTrack

    fun setAudioTrack(track: AudioTrack?) {
        this.audioTrack = track
    }

    /**
     * Feeds one input without marking end of stream and renders at most one output; any exception
     * is reported as true.
     */
    fun renderOutput(): Boolean {
        var sawOutputEos = false
        try {
            inputEos = queueInput(false)
            val outputInfoIndex = dequeueOutput()
            if (outputInfoIndex >= 0) {
                codec?.releaseOutputBuffer(outputInfoIndex, true)
            }
        } catch (e: Exception) {
            LogUtils.d()
            sawOutputEos = true
        }
        return sawOutputEos
    }

    fun dequeueOutput(): Int {
        // A null codec yields -1, the same value as INFO_TRY_AGAIN_LATER; each call also
        // overwrites bufferInfo, which getCurrentPositionMs reads.
        var outIndex: Int = codec?.dequeueOutputBuffer(bufferInfo, TIMEOUT_US) ?: -1
        when (outIndex) {
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                // 输出缓冲区已变更，需要重新获取
                @Suppress("DEPRECATION")
                outputBuffers = codec!!.outputBuffers
            }
            else -> {
            }
        }
        return outIndex
    }

    open fun release() {
        // Stopping first makes the run loop exit instead of touching the codec after release.
        stop()
        inputEos = false
        LogUtils.d()
        synchronized(codecLock) {
            try {
                val cacheSource = source
                val cacheCodec = codec
                val cacheAudioTrack = audioTrack
                // The fields are cleared before the objects are stopped, so code that reads them
                // under the lock afterwards finds null.
                source = null
                codec = null
                audioTrack = null
                cacheSource?.stop()
                cacheAudioTrack?.run {
                    stop()
                    release()
                }
                cacheCodec?.run {
                    stop()
                    release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // onReleased fires even if stopping one of the objects threw.
            listener?.onReleased(this)
        }
    }
}
