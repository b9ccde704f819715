/*
 * Downloads a URL to a file through OkHttp, writing to a ".tmp" file first and renaming it into
 * place on success. Strategy 0 resumes from the temp file's length with a Range header. Strategies
 * other than 2 return at once if a non-empty final file already exists. A socket timeout retries
 * the whole attempt while the retry budget lasts. Every other error fails. The result is 0 for
 * success, 1 for failure and 3 for cancellation, which is checked before each attempt, after the
 * response and during copying.
 */
package app.download2;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.AppHolder;
import app.util2.FileUtils;
import app.util2.IoUtils;
import app.util2.Logger;
import app.util2.TextStateHolder;
import app.util2.ToastUtils;
import network.HttpStatusUtil;
import network.OkHttpHelper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BasicDownloadTask implements Fetcher {

    @Override
    public int fetch(@NonNull final TaskConfig taskConfig, @NonNull final TextStateHolder textStateHolder, @NonNull final ProgressListener progressListener) {
        String url = taskConfig.getUrl();
        if (Logger.verbose) Log.e("BasicDownloadTask", "download start:" + url);
        final String fileName = taskConfig.getFileName();

        // Strategy: 0 resumes a partial temp file, 2 always downloads even if the final file
        // exists.
        final int strategy = taskConfig.getThreadCount();
        // Used only as a per-chunk sleep in milliseconds in debug builds.
        final long testDelay = taskConfig.getFileSize();
        // Retry budget for timeouts: with 2, three attempts run before giving up, because the
        // check is made before decrementing.
        int maxRetries = taskConfig.getMaxThreads();

        File file = new File(fileName);
        File tempFile = new File(fileName + ".tmp");

        boolean downSuccess = false;
        while (true) {
            if (textStateHolder.isCancelled()) return 3;
            InputStream input = null;
            boolean retry = false;
            RandomAccessFile output = null;
            Response response = null;
            try {
                if (strategy != 2 && file.exists()) {
                    if (file.length() > 0) {
                        long size = file.length();
                        progressListener.onProgress(url, size, size);
                        return 0;
                    }
                }
                taskConfig.prepare();
                long originalSize = 0;
                if (Logger.verbose) Log.e("BasicDownloadTask", "download realUrl:" + url);
                Request.Builder requestBuilder;
                boolean canResume = taskConfig.isResumable();
                if (canResume && Logger.debug) {
                    if (url.contains("cdnalpha") || url.contains("cdnbeta")) {
                        ToastUtils.showLong(AppHolder.getApp().getContext(), "当前使用的是cdn服务器");
                    } else {
                        ToastUtils.showLong(AppHolder.getApp().getContext(), "当前使用的是OSS服务器, 请切换到cdn服务器");
                    }
                }
                // Spaces are encoded as %20 so the URL parses.
                requestBuilder = new Request.Builder().get().url(url.replace(" ", "%20"));
                // Strategy 0 resumes from the partial temp file
                if (strategy == 0) {
                    originalSize = tempFile.length();
                    requestBuilder.header("range", "bytes=" + originalSize + "-");
                }
                Request request = requestBuilder.build();
                response = OkHttpHelper.getInstance().getClient().newCall(request).execute();
                int code;
                if (textStateHolder.isCancelled()) return 3;

                code = response.code();
                if (Logger.verbose)
                    Log.i("BasicDownloadTask", "download response:" + url + " code:" + code);
                if (!HttpStatusUtil.isSuccessCode(code)) return 1;
                // A success code other than 206 means the server sent the whole file, so writing
                // restarts at offset 0.
                if (strategy == 0 && code != HttpURLConnection.HTTP_PARTIAL) originalSize = 0;
                ResponseBody body = response.body();
                if (body == null) return 1;
                MediaType mediaType = body.contentType();
                // An HTML body for a URL not ending in ".html" is taken as an error page, not the
                // file.
                if (mediaType != null && ("html".equals(mediaType.subtype()) && !url.endsWith(".html"))) {
                    return 1;
                }
                // The flag is false only when resuming with bytes already present.
                FileUtils.ensureFileExists(tempFile.getAbsolutePath(), strategy != 0 || originalSize == 0);

                input = body.byteStream();
                long completeSize = originalSize;
                long responseSize = body.contentLength();
                // With a partial response, contentLength is only the remainder, e.g. 1000 bytes on
                // disk plus 4000 received gives 5000 total.
                long totalSize = responseSize + completeSize;
                if (Logger.verbose)
                    Log.i("BasicDownloadTask", "download size:" + url + " originalSize:" + completeSize + " totalSize:" + totalSize);
                output = new RandomAccessFile(tempFile, "rw");
                // Writes continue after the existing bytes; for a fresh download this is 0.
                output.seek(completeSize);
                // The first call reports bytes already on disk; later calls pass only the size of
                // each chunk just written.
                progressListener.onProgress(url, completeSize, totalSize);
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                    // The chunk just read is written before the cancel check, then the method
                    // returns 3.
                    if (textStateHolder.isCancelled()) break;
                    progressListener.onProgress(url, bytesRead, totalSize);
                    if (Logger.debug && testDelay > 0) SystemClock.sleep(testDelay);
                }
                if (textStateHolder.isCancelled()) return 3;
                downSuccess = true;
            } catch (SocketTimeoutException exception) {
                Logger.error("DownloadTask", exception);
                // Only timeouts retry; every other exception falls through to a failure result.
                retry = maxRetries > 0;
                maxRetries--;
            } catch (Exception exception) {
                if (Logger.verbose) Log.i("DownloadTask", "download :" + exception.getMessage());
                Logger.error("DownloadTask", exception);
            } finally {
                IoUtils.closeQuietly(input);
                IoUtils.closeQuietly(output);
                IoUtils.closeQuietly(response);
            }
            // A retry starts a new request; with strategy 0 it resumes from what the temp file now
            // holds.
            if (!retry) break;
        }
        if (Logger.verbose) Log.i("BasicDownloadTask", "download result:" + url + " succeed:" + downSuccess);
        if (downSuccess) return moveTempFile(taskConfig, tempFile, file);
        return 1;
    }

    /**
     * Returns 0 if renaming the temp file onto the final path succeeds, otherwise 1.
     */
    protected int moveTempFile(@NonNull final TaskConfig taskConfig, File tempFile, File file) {
        FileUtils.ensureFileExists(file.getAbsolutePath(), true);
        return tempFile.renameTo(file) ? 0 : 1;
    }
}
