/*
 * Downloads a URL into a temporary sibling file and renames it over the target only after the copy
 * finishes, so a partial download never sits at the target path. The response is rejected if the
 * task was cancelled or the status is not a success code. HTML bodies are refused unless the URL
 * itself ends in .html. Any exception or linkage error returns false, and the streams and response
 * are closed on every path.
 */
package app.config2;

import app.util2.FileUtils;
import app.util2.IoUtils;
import app.util2.Logger;
import app.util2.TextStateHolder;

import network.HttpStatusUtil;
import network.OkHttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConfigDownloader {

    public static boolean download(String url, String target, TextStateHolder signal) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        Response response = null;
        try {
            File file = new File(target);
            File tempFile = new File(target + ".download");

            response = OkHttpHelper.getInstance().executeRequest(url);
            // Cancellation is checked once here, before the body is read; the same signal is also
            // passed to copyStream.
            if (signal.isCancelled() || !HttpStatusUtil.isSuccessCode(response.code())) {
                return false;
            }

            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                MediaType contentType = responseBody.contentType();
                // A body with no content type is accepted. An HTML body is accepted only when the
                // URL names an .html file.
                if (contentType == null || !"html".equals(contentType.subtype()) || url.endsWith(".html")) {
                    FileUtils.ensureFileExists(tempFile.getAbsolutePath(), true);
                    inputStream = responseBody.byteStream();
                    outputStream = new FileOutputStream(tempFile);
                    IoUtils.copyStream(inputStream, outputStream, signal, null);
                    FileUtils.ensureFileExists(target, true);
                    // The result is the rename outcome, so a copy that completes but cannot be
                    // moved onto the target still returns false.
                    return tempFile.renameTo(file);
                }
            }
        } catch (Exception e) {
            Logger.logException("DownloadTask", e);
        } catch (NoClassDefFoundError e) {
            Logger.logException("DownloadTask", e);
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(outputStream);
            IoUtils.close(response);
        }
        return false;
    }

}
