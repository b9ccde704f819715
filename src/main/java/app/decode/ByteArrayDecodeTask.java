/*
 * Callable that decodes an in-memory byte array through BitmapDecoder with the task's options when
 * it is called.
 */
package app.decode;

import android.graphics.Bitmap;

import app.config.AppConfig;
import app.image.BitmapDecoder;

public final class ByteArrayDecodeTask extends DecodeTask {
    private byte[] data;

    public ByteArrayDecodeTask(AppConfig.Options options, byte[] data) {
        super(options);
        this.data = data;
    }

    @Override
    public Bitmap call() {
        return BitmapDecoder.decodeBytes(data, options, true);
    }
}
