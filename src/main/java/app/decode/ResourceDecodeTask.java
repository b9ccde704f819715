/*
 * Callable that decodes the bitmap for a resource id through BitmapDecoder with the task's options
 * when it is called.
 */
package app.decode;

import android.graphics.Bitmap;

import app.config.AppConfig;
import app.image.BitmapDecoder;

public final class ResourceDecodeTask extends DecodeTask {
    private int resourceId;

    public ResourceDecodeTask(AppConfig.Options options, int resourceId) {
        super(options);
        this.resourceId = resourceId;
    }

    @Override
    public Bitmap call() {
        return BitmapDecoder.decodeResource(resourceId, options, true);
    }
}
