package imageloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * readSize must succeed and isReady return true before decodeRegion is called; after recycle the
 * decoder should not be used again.
 */
public interface BitmapRegionDecoder {

    /**
     *
     * @param context
     * @param runtimeUri The Uri to read the contents from.
     * @return The size of the image.
     * @throws PackageManager.NameNotFoundException On failure to read the image.
     * @throws IOException                On failure to read the image.
     */
    @NonNull
    Point readSize(Context context, @NonNull Uri runtimeUri)
            throws PackageManager.NameNotFoundException, IOException;

    /**
     * Decodes the region specified by the source rectangle and sample size.
     *
     * @param region     The region to decode
     * @param sampleSize The desired sampleSize.
     * @return The decoded region.
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect region, int sampleSize);

    /**
     * Whether the decoder is ready for decoding regions.
     *
     * @return true if ready to decode, false otherwise.
     */
    boolean isReady();

    /**
     * Clean up any resources.
     */
    void recycle();
}
