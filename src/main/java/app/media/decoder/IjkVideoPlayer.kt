/*
 * Plays config.path onto config.surface with IjkMediaPlayer behind the MediaPlayer2 interface. The
 * constructor sets the surface, data source, options, speed and volume, and calls prepareAsync
 * last, so all options are in place before preparation begins. seekTo and the info listener share
 * seekHistory to collapse rapid seeks: requests made within 500 ms are queued, and only the newest
 * one is performed later. Drawing calls go to ThemeRenderDispatcher together with this player, and
 * completion is forwarded to the listener.
 */
package app.media.decoder

import android.view.Surface
import com.prisario.mediasdk.common.utils.DebugUtils
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import kotlin.math.min

class IjkVideoPlayer(
    private val config: DecodePlayer.PlayParams,
    private val listener: DecodePlayer.DecodeListener?
) : MediaPlayer2 {
    private val logTag = "MediaIjkPlayer"

    private var player: IjkMediaPlayer? = null
    /**
     * Pairs of seek position and request time in ms. It never holds more than two: the first
     * request of the current 500 ms window and the latest queued one.
     */
    private val seekHistory = ArrayDeque<Pair<Long, Long>>(2)

    init {
        System.currentTimeMillis()

        player = IjkMediaPlayer()
        player?.setSurface(config.surface)
        player?.setDataSource(config.path)

        IjkMediaPlayer.native_setLogLevel(8)

        player?.setOnCompletionListener {
            DebugUtils.toStringMode1()
            listener?.onCompletion(this)
        }

        player?.apply {
            // 是否丢帧，0：不丢帧，1：丢帧
            config.isMerging
            setOption(4, "framedrop", 0)
        }
        if (config.accurateSeek) {
            player?.setOption(4, "enable-accurate-seek", 1)
            player?.setOnInfoListener { mp, arg1, arg2 ->
                DebugUtils.toStringMode1()
                // 收到 10100 时，丢弃最早的记录并跳转到下一条记录的位置
                if (arg1 == 10100) {
                    DebugUtils.toStringMode1()
                    val size = seekHistory.size
                    // With [(A,0),(C,300)], the first removal drops A, which was already
                    // performed, and the second seeks to C. That leaves the history empty, so the
                    // next seekTo runs at once. With one entry nothing is queued and nothing
                    // happens.
                    if (size > 1) {
                        seekHistory.removeAt(0)
                        DebugUtils.toStringMode1()
                        val param = seekHistory.removeAt(0).first
                        player?.seekTo(param)
                    }
                }
                false
            }
        }

        if (config.isAudioDisabled || config.isMerging) {
            DebugUtils.toStringMode1()
            player?.setOption(4, "an", 1)
        }

        if (!config.isNextPrepare) {
            player?.setOption(4, "start-on-prepared", 1)
        }

        //开启变速音频不变声功能
        player?.setOption(4, "soundtouch", 1)
        // A speed of 0 keeps the player's default; any other value, such as 1.5, is applied.
        if (config.speed != 0f) {
            player?.setSpeed(config.speed)
        }

        // Uses the smaller side: 3840x2160 gives 2160 and sets the mediacodec option, while
        // 1920x1080 gives 1080 and leaves it unset.
        if (min(config.width, config.height) > 1080) {
            player?.setOption(
                4,
                "mediacodec",
                1
            )
        }
        // Players that do not auto-play start muted, whatever config.volume is, until setVolume or
        // pauseMuted sets a volume.
        if (config.isAutoPlay) {
            player?.setVolume(config.volume, config.volume)
        } else {
            player?.setVolume(0.0f, 0.0f)
        }

        player?.prepareAsync()

        DebugUtils.toStringMode1()
    }

    /**
     * Set by pauseMuted and not cleared anywhere in this class, so pauseMuted pauses a player at
     * most once.
     */
    private var paused = false

    override fun setSpeed(f: Float) {
        player?.setSpeed(f)
    }

    /**
     * The drawing hooks hand this player and their arguments to ThemeRenderDispatcher; the surface
     * callbacks and the no-argument onDrawFrame do nothing.
     */
    override fun drawIndependentBg(n: Int) {
        ThemeRenderDispatcher.drawIndependentBg(this, n)
    }

    override fun drawVideoFrame(n: Int) {
        ThemeRenderDispatcher.drawVideoFrame(this, n)
    }

    override fun onDrawFrame() {
    }

    override fun onDrawFrame(n: Int) {
        ThemeRenderDispatcher.onDrawFrame(this, n)
    }

    override fun onDrawFrame(actionStatus: ActionStatus, n: Int) {
        ThemeRenderDispatcher.onDrawFrame(this, actionStatus, n)
    }

    override fun onSurfaceCreated() {

    }

    override fun onSurfaceChanged(n: Int, n2: Int, n3: Int, n4: Int, n5: Int, n6: Int) {

    }

    override fun onDestroy() {
        player?.release()
        seekHistory.clear()
    }

    override fun prepare() {
    }

    override fun start() {
        try {
            player?.start()
            DebugUtils.toStringMode1()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun pauseMuted() {
        DebugUtils.toStringMode1()
        // Acts only when neither auto-play nor merging is set. It restores config.volume before
        // pausing, so a later start is audible.
        if (!config.isAutoPlay) {
            if (!config.isMerging) {
                if (!paused) {
                    paused = true
                    player?.setVolume(
                        config.volume,
                        config.volume
                    )
                    player?.pause()
                }
            }
        }
    }

    override fun pause() {
        val mediaPlayer = player ?: return
        if (mediaPlayer.isPlaying) {
            try {
                mediaPlayer.pause()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0
    }

    override fun seekTo(position: Long) {
        DebugUtils.toStringMode1()
        try {
            // Within 500 ms of the previous request, the new position is only queued, and the info
            // listener performs it later. Past 500 ms, the history is cleared and the seek runs
            // immediately. The oldest entry is kept, so the 500 ms window is measured from that
            // request, and a newer queued position replaces an earlier queued one.
            if (seekHistory.size > 0) {
                // Example: A at 0 ms runs at once, giving [(A,0)]. B at 200 ms is queued. C at 300
                // ms replaces B, giving [(A,0),(C,300)]. D at 700 ms comes more than 500 ms after
                // A, so the history clears, D runs and [(D,700)] remains.
                val pair = seekHistory.first()
                DebugUtils.toStringMode1()
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - pair.second > 500) {
                    DebugUtils.toStringMode1()
                    seekHistory.clear()
                    player?.seekTo(position)
                } else if (seekHistory.size > 1) {
                    seekHistory.removeLast()
                }
                seekHistory.addLast(position to System.currentTimeMillis())
            } else {
                DebugUtils.toStringMode1()
                player?.seekTo(position)
                seekHistory.add(position to System.currentTimeMillis())
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun release() {
        try {
            val mediaPlayer = player ?: return
            mediaPlayer.stop()
            mediaPlayer.release()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun setVolume(f: Float) {
        DebugUtils.toStringMode1()
        player?.setVolume(f, f)
    }

    override fun setSurface(surface: Surface?) {
        player?.setSurface(surface)
    }
}
