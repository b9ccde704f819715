/*
 * Callable that passes an existing bitmap through BitmapDecoder.decodeBitmap with the task's
 * options, doing the work only when called.
 */
package app.decode;

import android.graphics.Bitmap;

import app.config.AppConfig;
import app.image.BitmapDecoder;

public final class BitmapDecodeTask extends DecodeTask {
    private Bitmap bitmap;

    public BitmapDecodeTask(AppConfig.Options options, Bitmap bitmap) {
        super(options);
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap call() {
        return BitmapDecoder.decodeBitmap(bitmap, options, true);
    }
}
