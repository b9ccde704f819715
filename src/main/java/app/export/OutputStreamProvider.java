/*
 * Abstracts where an export writes: openStream may return null, and commit receives that stream
 * together with whether the write succeeded.
 */
package app.export;

import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.OutputStream;

public interface OutputStreamProvider {
    @Nullable
    OutputStream openStream() throws FileNotFoundException;

    void commit(@Nullable OutputStream os, boolean success);
}
