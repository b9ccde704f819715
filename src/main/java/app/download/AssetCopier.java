/*
 * Copies bundled app assets to file paths listed by AppSettings, but only for targets that are
 * missing or empty. copyMissingAssets pairs each path with an asset name by index and hands each
 * gap to copyAsset, which recreates the file and streams the asset from the app context's
 * AssetManager.
 */
package app.download;

import com.prisario.videoeditor.model.AppSettings;

import app.util2.AppHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kotlin.Pair;

public class AssetCopier {

    // First list holds target file paths, second list the matching asset names.
    public static void copyMissingAssets() {
        Pair<List<String>, List<String>> pair = AppSettings.INSTANCE.getPresetAssetPaths();
        // The two lists are matched by index, so the second must be at least as long as the first.
        // A zero-length file counts as missing, so an earlier copy that left an empty file is
        // redone.
        for (int i = 0; i < pair.getFirst().size(); i++) {
            String path = pair.getFirst().get(i);
            File file = new File(path);
            if (!file.exists() || file.length() == 0L) {
                copyAsset(path, pair.getSecond().get(i));
            }
        }
    }



    /**
     * Any I/O failure is printed and swallowed, so the caller cannot tell whether the copy
     * happened. The target may then be left empty or partly written, and the next
     * copyMissingAssets run retries it only when it is empty.
     */
    private static void copyAsset(String path, String assetName) {

        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            File file = new File(path);
            // The target is deleted and created again, so the copy always starts from an empty
            // file. Parent directories are created first so that createNewFile has a folder to
            // write into.
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();

            inputStream = AppHolder.getInstance().getContext().getAssets().open(assetName);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[1024];
            int read;

            // InputStream.read returns -1 at end of stream, which ends the loop. Only the first
            // read bytes of each 1024-byte chunk are written, so the last, shorter chunk adds no
            // stale bytes.
            while ((read = inputStream.read(buffer)) > 0) {
                bufferedOutputStream.write(buffer, 0, read);
            }

            inputStream.close();
            bufferedOutputStream.close();
            fileOutputStream.close();
            return;

        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            // The finally block also runs after the return above and after a caught exception. The
            // null checks skip any stream that was never opened because an earlier step threw.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
