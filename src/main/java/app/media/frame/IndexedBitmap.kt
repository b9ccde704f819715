/*
 * Pairs a frame index with a bitmap CloseableReference, so closing the pair closes that one
 * reference.
 */
package app.media.frame

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference as CloseableRef
import java.io.Closeable

class IndexedBitmap(
    val index: Int,
    val bitmap: CloseableRef<Bitmap>,
) : Closeable {

    override fun close() {
        bitmap.close()
    }
}
