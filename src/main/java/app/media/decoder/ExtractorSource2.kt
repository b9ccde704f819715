/*
 * Adapts an ExtractorSource for the given path to the SampleSource interface by forwarding each
 * call; start advances it once, and getFormat reports its video format.
 */
package app.media.decoder

import android.media.MediaFormat
import java.nio.ByteBuffer

class ExtractorSource2(path: String) : SampleSource {
    private val extractor: ExtractorSource = ExtractorSource(path)

    override fun start() {
        extractor.advance()
    }

    override fun getSampleTime(): Long {
        return extractor.timestamp
    }

    override fun readSampleData(byteBuffer: ByteBuffer): Int {
        return extractor.readSample(byteBuffer)
    }

    override fun getFormat(): MediaFormat {
        return extractor.videoFormat
    }

    override fun stop() {
        extractor.stop()
    }
}
