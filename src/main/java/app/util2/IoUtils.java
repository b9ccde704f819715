/*
 * Reads streams, files and assets fully into UTF-8 strings, and writes strings to files. Failures
 * are logged through Logger and turned into null or false, except in copy and copyStream, which
 * pass IOException up to the caller. Every read path ends in readString, which buffers the stream
 * through copy and then closes it, so callers hand the stream over to it. copyStream is the one
 * copy loop, with an optional cancel signal and an optional progress listener.
 */
package app.util2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers: read whole streams, files and assets as UTF-8 text, copy streams, close
 * quietly.
 */
public class IoUtils
{
    /**
     * Told how many bytes have been copied so far.
     */
    public interface CopyListener
    {
        void onCopied(long copied);
    }

    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            } catch (Exception ignored)
            {
            }
        }
    }

    /**
     * Same as closeQuietly: any exception thrown by close is swallowed.
     */
    public static void close(Closeable closeable)
    {
        closeQuietly(closeable);
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it; null when reading fails.
     */
    public static String readString(InputStream inputStream)
    {
        if (inputStream == null)
        {
            return null;
        }
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole stream is buffered in memory before it is decoded.
            copy(inputStream, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e)
        {
            Logger.error("IoUtils", e);
            return null;
        } finally
        {
            // Runs on success and on failure, so the stream is closed even when copy throws.
            closeQuietly(inputStream);
        }
    }

    public static String readText(InputStream inputStream)
    {
        return readString(inputStream);
    }

    public static String readToString(InputStream inputStream)
    {
        return readString(inputStream);
    }

    public static String readFile(File file)
    {
        try
        {
            // If the file can't be opened, FileNotFoundException (an IOException) lands in the
            // catch and null is returned; once the file is open, readString closes the stream.
            return readString(new FileInputStream(file));
        } catch (IOException e)
        {
            Logger.error("IoUtils", e);
            return null;
        }
    }

    public static String readAsset(Context context, String path)
    {
        try
        {
            // Same ownership as readFile: readString closes the asset stream, and a failed open
            // gives null.
            return readString(context.getAssets().open(path));
        } catch (IOException e)
        {
            Logger.error("IoUtils", e);
            return null;
        }
    }

    public static boolean writeToFile(String content, File file)
    {
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            // FileOutputStream opens without append, so any existing content is replaced.
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e)
        {
            Logger.error("IoUtils", e);
            return false;
        } finally
        {
            closeQuietly(out);
        }
    }

    public static long copy(InputStream input, OutputStream output) throws IOException
    {
        // With no signal and no listener, the copy always runs to the end of the input.
        return copyStream(input, output, null, null);
    }

    /**
     * Copies until the end of the input or until the signal is cancelled.
     *
     * @return the number of bytes copied
     */
    public static long copyStream(InputStream input, OutputStream output, TextStateHolder signal,
                                  CopyListener listener) throws IOException
    {
        // Copies in 8 KiB chunks and reports a running total; e.g. a 20000-byte input whose reads
        // fill the buffer reports 8192, 16384, then 20000.
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1)
        {
            // Cancellation is checked after a chunk is read but before it is written, so the chunk
            // read at cancel time is dropped and not counted.
            if (signal != null && signal.isCancelled())
            {
                break;
            }
            output.write(buffer, 0, read);
            total += read;
            if (listener != null)
            {
                listener.onCopied(total);
            }
        }
        // Flushes even after a cancel, so what was written before it reaches the output; the
        // output is left open for the caller.
        output.flush();
        return total;
    }
}
