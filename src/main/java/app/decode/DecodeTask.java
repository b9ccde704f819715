/*
 * Base Callable for bitmap decode tasks; it stores the options the subclasses pass to the decoder.
 */
package app.decode;

import android.graphics.Bitmap;

import app.config.AppConfig;

import java.util.concurrent.Callable;

abstract class DecodeTask implements Callable<Bitmap> {
    AppConfig.Options options;

    DecodeTask(AppConfig.Options options) {
        this.options = options;
    }
}
