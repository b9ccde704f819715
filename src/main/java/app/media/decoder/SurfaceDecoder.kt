/*
 * Decodes video from an ExtractorSource2 straight into the surface given in the play parameters,
 * relying on BaseDecoder for the decoding loop. Because output goes to the surface, applyFormat
 * and renderBuffer do nothing.
 */
package app.media.decoder

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import com.prisario.mediasdk.common.utils.DebugUtils
import java.nio.ByteBuffer

class SurfaceDecoder(
    params: DecodePlayer.PlayParams,
    listener: DecodePlayer.DecodeListener?,
    source: SampleSource?
) : BaseDecoder(params, listener, null) {

    private var surface: Surface? = params.surface

    override fun onPause() {
        super.onPause()
    }

    override fun createSource(path: String): SampleSource {
        return ExtractorSource2(path)
    }

    override fun configureCodec(codec: MediaCodec, format: MediaFormat): Boolean {
        // Without a surface, the codec is left unconfigured and false is returned.
        val _surface = surface ?: return false
        codec.configure(format, _surface, null, 0)
        DebugUtils.toStringMode1()
        return true
    }

    override fun openTrack(): Boolean {
        return true
    }

    override fun applyFormat(format: MediaFormat) {}

    override fun renderBuffer(outputBuffers: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {}
}
