/*
 * Glide data rewinder for ByteBuffer data; its Factory builds a new rewinder for each buffer given
 * to it, and cleanup has nothing to free.
 */
package fetch.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Hands out the wrapped {@link ByteBuffer} rewound to its start.
 */
public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    /**
     * Resets only the position, so each read starts at byte 0 of the same shared buffer. The
     * Buffer cast binds the call to Buffer.position(int), avoiding the ByteBuffer override added
     * in Java 9 that older runtimes lack.
     */
    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Factory class for creating {@code ByteBufferFetcher}
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer model) {
            return new ByteBufferFetcher(model);
        }
    }
}
