package imageloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Implementations must return a non-null Bitmap or throw; failure is reported only through the
 * declared exceptions.
 */
public interface UriBitmapDecoder {

    /**
     * Returns a Bitmap for the given Uri.
     *
     * @param context Any context.
     * @param runtimeUri The Uri to read the contents from.
     * @throws PackageManager.NameNotFoundException On failure to decode.
     * @throws IOException                On failure to decode.
     */
    @NonNull
    Bitmap decode(Context context, @NonNull Uri runtimeUri)
            throws PackageManager.NameNotFoundException, IOException;
}
