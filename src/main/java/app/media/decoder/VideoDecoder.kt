/*
 * Decodes the first video track of a file onto the surface in params, using MediaCodec in
 * asynchronous mode. start2 drives the setup: setDataSource2 opens a MediaExtractor and selects
 * the track, then startCodec creates, configures and starts the codec, with its callbacks running
 * on a dedicated HandlerThread. Input callbacks feed extractor samples into the codec. Output
 * callbacks report each presentation time to the listener and render the frame. On a codec error,
 * releaseCodec tears down the thread, the codec and the extractor.
 */
package app.media.decoder

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread

class VideoDecoder(
    private val params: DecodePlayer.PlayParams,
    private val listener: DecodePlayer.DecodeListener?
) {

    private var extractor: MediaExtractor? = null
    private var codec: MediaCodec? = null
    /**
     * The MIME of the last track inspected by setDataSource2; the loop stops at the first video
     * track, so after a match it is that track's type.
     */
    private var mimeType: String? = null
    /**
     * Created by setupCallback and quit by releaseCodec; its looper runs every codec callback.
     */
    private var handlerThread: HandlerThread? = null

    // 视频轨道的索引，-1 表示没有找到
    private var videoTrack = -1

    private fun startCodec(): Boolean {
        val type = mimeType
        if (type != null && videoTrack != -1) {
            try {
                // 创建解码器
                codec = MediaCodec.createDecoderByType(type)
                // 用视频的格式建立解码器
                codec?.configure(
                    extractor!!.getTrackFormat(videoTrack),
                    params.surface, null, 0
                )
                // 设置异步回调
                setupCallback()

                // 执行解码操作
                codec!!.start()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun setupCallback() {
        val codecCallback: MediaCodec.Callback = object : MediaCodec.Callback() {
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                try {
                    val inputBuffer = codec.getInputBuffer(index)
                    val mediaExtractor = getExtractor()!!
                    val readSampleData = mediaExtractor.readSampleData(inputBuffer!!, 0)
                    // A negative count means the extractor has no samples left: an empty buffer
                    // carrying the end flag is queued, and the listener is told.
                    if (readSampleData < 0) {
                        //通知编解码器可用输入缓冲区现在包含最后一个缓冲区
                        codec.queueInputBuffer(index, 0, 0, 0, 4)
                        val vectorDecode = getListener()
                        vectorDecode?.onEndOfStream(null)
                    } else {
                        // Queues exactly the bytes read, stamped with this sample's time, and only
                        // then advances. Advancing first would stamp the following sample's time.
                        codec.queueInputBuffer(index, 0, readSampleData, mediaExtractor.sampleTime, 0)
                        mediaExtractor.advance()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onOutputBufferAvailable(
                codec: MediaCodec,
                index: Int,
                info: MediaCodec.BufferInfo
            ) {
                // The listener receives the presentation time before release; passing true renders
                // the buffer to the configured surface.
                getListener()?.onFrame(info.presentationTimeUs)
                try {
                    codec.releaseOutputBuffer(index, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                e.printStackTrace()
                releaseCodec()
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}
        }
        // setCallback must run before codec.start for asynchronous mode, which is the order
        // startCodec follows.
        handlerThread = HandlerThread("decodeVideoThread")
        handlerThread!!.start()
        codec?.setCallback(codecCallback, Handler(handlerThread!!.getLooper()))
    }

    protected fun getExtractor(): MediaExtractor? {
        return extractor
    }

    fun getListener(): DecodePlayer.DecodeListener? {
        return listener
    }

    fun setDataSource2(path: String): Boolean {
        extractor = MediaExtractor()
        extractor!!.setDataSource(path)
        val count = extractor!!.getTrackCount()
        // 解析多媒体数据的原信息，获取多媒体的轨道数信息
        // 信息中可以包含组成这个多媒体的多个音频和视频的轨道数
        // 从多媒体文件中分别获取它的音频，视频。
        for (i in 0 until count) {
            val mediaFormat: MediaFormat = extractor!!.getTrackFormat(i)

            // format.getString格式化字符串找到MIME这个KEY，并返回KEY对应的数据：video/avc
            // startsWith前缀匹配能在稍大的范围内获取视频的索引
            val mime: String = mediaFormat.getString(MediaFormat.KEY_MIME).also { mimeType = it }!!
            if (mime.startsWith("video/")) {
                videoTrack = i
                break
            }
        }
        if (videoTrack == -1) {
            // 没有获取到轨道
            return false
        }
        // 只选择视频轨道，提取器之后只读取视频数据
        extractor!!.selectTrack(videoTrack)
        return true
    }

    /**
     * The thread is quit first so no further callbacks run. Stop or release errors are printed,
     * and the finally block still releases and clears the extractor.
     */
    fun releaseCodec() {
        try {
            handlerThread?.quitSafely()
            codec?.stop()
            codec?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            extractor?.release()
            extractor = null
        }
    }

    fun start2() {
        try {
            // The return value is ignored, but a file with no video track leaves videoTrack at -1,
            // so startCodec returns false and onError is still reported.
            setDataSource2(params.path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            extractor?.release()
            extractor = null
            listener?.onError()
            return
        }
        val startSuccess = startCodec()
        if (!startSuccess) {
            listener?.onError()
        }
    }
}
