/*
 * Wraps an ExtractorSource opened on a file path as a SampleSource, passing sample reads,
 * timestamps and stop through to it. start only advances the extractor, and getFormat returns its
 * audio format.
 */
package app.media.decoder

import android.media.MediaFormat
import java.nio.ByteBuffer

internal class FileAudioSource(filePath: String) : SampleSource {
    private val decoder: ExtractorSource = ExtractorSource(filePath)
    override fun start() {
        decoder.advance()
    }

    override fun getSampleTime(): Long {
        return decoder.timestamp
    }

    override fun readSampleData(byteBuffer: ByteBuffer): Int {
        //读取混合分离的音视频文件分离后的音频数据
        return decoder.readSample(byteBuffer)
    }

    override fun getFormat(): MediaFormat? {
        return decoder.audioFormat
    }

    override fun stop() {
        decoder.stop()
    }
}
