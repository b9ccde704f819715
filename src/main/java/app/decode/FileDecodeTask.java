/*
 * Decodes an image file by reading all of it into a byte array, sized from the file length, and
 * passing the bytes to BitmapDecoder with the task's options. A missing file raises
 * FileNotFoundException from call. The stream is closed in finally, and any error while closing is
 * ignored.
 */
package app.decode;

import android.graphics.Bitmap;

import app.config.AppConfig;
import app.image.BitmapDecoder;
import app.image.Defaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDecodeTask extends DecodeTask {
    private File file;

    public FileDecodeTask(AppConfig.Options options, File file) {
        super(options);
        this.file = file;
    }

    @Override
    public Bitmap call() throws FileNotFoundException {
        Bitmap bitmap;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(this.file);
            byte[] bytes = Defaults.readBytes(fis, (int) this.file.length());
            bitmap = BitmapDecoder.decodeBytes(bytes, this.options, true);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }
}
