/*
 * Plays decoded audio through an AudioTrack. applyFormat reads sample rate, channel count and PCM
 * encoding from a MediaFormat, and openTrack uses those fields to build and start a streaming
 * track, so applyFormat has to run first. renderBuffer copies each decoded output buffer into a
 * reusable short array and writes it to the track. That array is created in openTrack, so
 * openTrack must run before renderBuffer. Samples are read from a file through FileAudioSource,
 * and the codec is configured with no output surface.
 */
package app.media.decoder

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import com.prisario.mediasdk.common.utils.DebugUtils
import java.nio.ByteBuffer

class AudioTrackRenderer(
    param: DecodePlayer.PlayParams, callback: DecodeListener.DecodeCallback?,
    sampleSource: SampleSource?
) : BaseDecoder(param, null, callback) {
    /**
     * Kept so openTrack can apply the configured volume to the new track.
     */
    private val config: DecodePlayer.PlayParams

    //音频采样大小
    private var pcmEncoding = AudioFormat.ENCODING_DEFAULT
    /**
     * Stereo until applyFormat runs; openTrack maps any count other than 1 to stereo output.
     */
    private var channelCount = 2
    /**
     * Zero until applyFormat sets it, and openTrack passes it straight to getMinBufferSize.
     */
    private var sampleRate = 0
    /**
     * Null until openTrack allocates it, so renderBuffer's non-null assertion throws if called
     * earlier.
     */
    private var pcmSamples: ShortArray? = null

    init {
        this.config = param
    }


    /**
     * Reads the track's current params, changes only the speed and writes them back; a null track
     * or a rejected speed throws inside the try and is only printed.
     */
    fun applyPlaybackSpeed() {
        try {
            val playbackParams = audioTrack!!.playbackParams
            playbackParams.speed = playbackSpeed
            audioTrack!!.playbackParams = playbackParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun configureCodec(decodec: MediaCodec, format: MediaFormat): Boolean {
        decodec.configure(format, null, null, 0)
        DebugUtils.instance.onCodecConfigured()
        return true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun createSource(fileName: String): SampleSource {
        return FileAudioSource(fileName)
    }

    override fun openTrack(): Boolean {
        val channel =
            if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
        // The minimum size is in bytes and each 16-bit sample is two bytes: 3528 bytes gives 1764
        // shorts. The track gets double the minimum, 7056 bytes.
        val minBuffersize = AudioTrack.getMinBufferSize(sampleRate, channel, pcmEncoding)
        pcmSamples = ShortArray(minBuffersize / 2)
        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC, sampleRate, channel, pcmEncoding, minBuffersize * 2,
            AudioTrack.MODE_STREAM
        )
        //开始播放
        audioTrack!!.play()
        audioTrack!!.setVolume(config.volume)
        //设置播放速率
        try {
            val playbackParams = audioTrack!!.playbackParams
            playbackParams.speed = playbackSpeed
            audioTrack!!.playbackParams = playbackParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun applyFormat(format: MediaFormat) {
        try {
            // The rate is read from the format, with 44100 Hz when the format gives none. If
            // reading fails, earlier defaults stay.
            this.sampleRate = if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE))
                format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            else
                44100
            // For AMR-NB the rate is read again with no fallback; if the key is absent, getInteger
            // throws and the channel count and encoding reads below are skipped.
            if (format.getString(MediaFormat.KEY_MIME)!!.startsWith(MediaFormat.MIMETYPE_AUDIO_AMR_NB)) {
                this.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            }
            // No fallback here: a format without a channel count throws and leaves the encoding
            // unchanged.
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            pcmEncoding = if (format.containsKey(MediaFormat.KEY_PCM_ENCODING))
                format.getInteger(MediaFormat.KEY_PCM_ENCODING)
            else
                AudioFormat.ENCODING_PCM_16BIT
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setVolume(volume: Float) {
        audioTrack?.setVolume(volume)
    }

    override fun renderBuffer(outputBuffers: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // The buffer size is in bytes, so 4096 bytes needs 2048 shorts; the array only grows and
        // is never shrunk.
        if (pcmSamples!!.size < bufferInfo.size / 2) {
            pcmSamples = ShortArray(bufferInfo.size / 2)
        }
        try {
            // asShortBuffer starts its view at the current position, so rewinding makes the copy
            // begin at the first sample. The copy treats every sample as 16-bit whatever
            // pcmEncoding holds.
            outputBuffers.position(0)
            //使用ShortBuffer减少缓存读取数量以适配AudioTrack.write()
            outputBuffers.asShortBuffer()[pcmSamples, 0, bufferInfo.size / 2]
            //通过AudioTrack播放音频，因无需处理延时，所以不用考虑bufferInfo.presentationTimeUs
            audioTrack?.write(pcmSamples!!, 0, bufferInfo.size / 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
