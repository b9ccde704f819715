/*
 * Reads samples from one track of a media file through an Android MediaExtractor, preferring the
 * video track and falling back to audio. The format getters find a track by MIME prefix, record
 * its index and select it, so a format should be requested before reading. Each readSample call
 * reads one sample, stores its time and advances the extractor. After stop releases the extractor,
 * most methods do nothing and readSample returns 0.
 */
package app.media.decoder

import android.media.MediaExtractor
import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * A sample source that reads from a MediaExtractor file.
 */
internal class ExtractorSource(path: String) : SampleSource {
    // Created eagerly; the data source is set in init.
    private var extractor: MediaExtractor? = MediaExtractor()
    private var timestamp: Long = 0
    /**
     * Both indexes stay -1 until a format getter finds a matching track, and selectTrack uses them
     * to choose which track to read.
     */
    private var videoTrackIndex: Int = -1
    private var audioTrackIndex: Int = -1
    /**
     * Once set, this is returned as is, even after stop.
     */
    private var cachedVideoFormat: MediaFormat? = null

    init {
        extractor!!.setDataSource(path)
    }

    val audioFormat: MediaFormat?
        get() {
            if (extractor != null) {
                try {
                    val trackCount: Int = extractor!!.getTrackCount()
                    // The first audio track wins; the index is kept for later calls even if a
                    // later scan finds nothing.
                    for (i in 0..<trackCount) {
                        val format: MediaFormat = extractor!!.getTrackFormat(i)
                        val mime: String = format.getString(MediaFormat.KEY_MIME)!!
                        if (mime.startsWith("audio/")) {
                            audioTrackIndex = i
                            break
                        }
                    }

                    if (audioTrackIndex >= 0) {
                        return if (extractor != null) extractor!!.getTrackFormat(audioTrackIndex)
                        else null
                    }

                    // Reached only when there is no audio track; it still selects the video track
                    // if videoFormat found one earlier.
                    selectTrack()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

    override fun getFormat(): MediaFormat? {
        // videoFormat is read first so that the video track is found; the audio format is used
        // only when no video format is available.
        return this.videoFormat
            ?: this.audioFormat
    }

    override fun advance() {
        if (extractor != null) {
            extractor!!.advance()
        }
    }

    override fun readSample(byteBuffer: ByteBuffer): Int {
        byteBuffer.clear()
        // If neither getter has found a track, both indexes are -1 and no track gets selected
        // here.
        selectTrack()

        if (extractor != null) {
            val bufferRead: Int = extractor!!.readSampleData(byteBuffer, 0)
            // A negative count means end of stream; -1 is returned without advancing and the
            // previous timestamp is kept.
            if (bufferRead < 0) {
                return -1
            }
            // MediaExtractor reports sample time in microseconds; it is taken before advance so it
            // matches the sample just read.
            timestamp = if (extractor != null) extractor!!.getSampleTime() else 0L
            if (extractor != null) {
                extractor!!.advance()
            }
            return bufferRead
        }

        return 0
    }

    val videoFormat: MediaFormat?
        get() {
            if (this.cachedVideoFormat != null) {
                return this.cachedVideoFormat
            }

            if (extractor != null) {
                try {
                    val trackCount: Int = extractor!!.getTrackCount()
                    for (i in 0..<trackCount) {
                        val format: MediaFormat = extractor!!.getTrackFormat(i)
                        val mime: String = format.getString(MediaFormat.KEY_MIME)!!
                        if (mime.startsWith("video/")) {
                            videoTrackIndex = i
                            break
                        }
                    }

                    // If there is no video track, the cache stays null and the next call scans the
                    // tracks again.
                    if (videoTrackIndex >= 0) {
                        this.cachedVideoFormat = if (extractor != null) extractor!!.getTrackFormat(videoTrackIndex)
                        else null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            selectTrack()

            return this.cachedVideoFormat
        }

    fun selectTrack() {
        // Selects the video track if one was found, otherwise the audio track.
        if (videoTrackIndex >= 0) {
            if (extractor != null) {
                extractor!!.selectTrack(videoTrackIndex)
            }
        } else if (audioTrackIndex >= 0) {
            if (extractor != null) {
                extractor!!.selectTrack(audioTrackIndex)
            }
        }
    }

    override fun getTimestamp(): Long {
        return timestamp
    }

    override fun stop() {
        if (extractor != null) {
            extractor!!.release()
        }
        // After this, readSample returns 0 rather than -1, so callers cannot treat it as end of
        // stream.
        extractor = null
    }
}
