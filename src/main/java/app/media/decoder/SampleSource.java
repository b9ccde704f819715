/*
 * Source contract that is started and stopped, reports a MediaFormat, reads samples into a
 * ByteBuffer the caller supplies, and reports a sample time.
 */
package app.media.decoder;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface SampleSource {
    void start();

    void stop();

    MediaFormat getFormat();

    int readSampleData(ByteBuffer buffer);

    long getSampleTime();
}
