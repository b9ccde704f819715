/*
 * Callable that reads an input stream into bytes via Defaults.readStream and decodes them through
 * BitmapDecoder with the task's options.
 */
package app.decode;

import android.graphics.Bitmap;

import app.config.AppConfig;
import app.image.BitmapDecoder;
import app.image.Defaults;

import java.io.InputStream;

public final class StreamDecodeTask extends DecodeTask {
    private InputStream ips;

    public StreamDecodeTask(AppConfig.Options options, InputStream ips) {
        super(options);
        this.ips = ips;
    }

    @Override
    public Bitmap call() {
        return BitmapDecoder.decodeBytes(Defaults.readStream(this.ips, 32L), this.options, true);
    }
}
