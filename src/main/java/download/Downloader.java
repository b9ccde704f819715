package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util2.Logger;

/**
 * Blocking download of one file; call it off the main thread.
 */
public class Downloader {

    /**
     * Saves the url's body to the request's path through a temporary file, so a broken download
     * leaves no partial file. True when the file was saved.
     */
    public static Boolean download(DownloadRequest request) {
        File target = new File(request.getPath());
        // The temp file sits beside the target, so the final rename stays in one folder.
        File temp = new File(request.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs())
                return false;
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // 15 s for the connect and for each read, so a stalled server cannot block forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status but 200 fails before a temp file exists.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
            }
            // The result is the rename's outcome.
            return temp.renameTo(target);
        } catch (Exception e) {
            Logger.error("Downloader", e);
            // Removes a partial temp file; the target is never touched on this path.
            temp.delete();
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
