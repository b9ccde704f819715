/*
 * Path helpers that work on strings and File objects. They split names and extensions at the last
 * slash and dot, check existence while tolerating null, test suffixes for image types, and list
 * directories. Listings return null rather than an empty list for a missing directory.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {

    public static File toFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * Only the part after the last slash is trimmed. 'a/photo.jpg' with false gives 'photo', but
     * 'photo.jpg' has no slash, so it comes back whole even with false.
     */
    public static String getFileName(String url, boolean fileExtension) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int lastSlashIndex = url.lastIndexOf("/");
        if (lastSlashIndex != -1) {
            url = url.substring(lastSlashIndex + 1);
            if (!fileExtension) {
                int lastDotIndex = url.lastIndexOf(".");
                if (lastDotIndex != -1) {
                    url = url.substring(0, lastDotIndex);
                }
            }
        }
        return url;
    }

    /**
     * Returns the last segment of the parent path, so '/sdcard/DCIM/x.jpg' gives 'DCIM'; null or
     * empty input gives null.
     */
    public static String getParentFolderName(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            String parentFilePath = file.getParent();
            return parentFilePath.substring(parentFilePath.lastIndexOf(File.separator) + 1);
        }
        return null;
    }

    /**
     * Falls back to 'jpg' for empty input, input without a slash, or a last segment without a dot.
     * Case is kept, so 'a/b.PNG' gives 'PNG'.
     */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "jpg";
        }
        int lastSlashIndex = url.lastIndexOf("/");
        if (lastSlashIndex != -1) {
            url = url.substring(lastSlashIndex + 1);
            int lastDotIndex = url.lastIndexOf(".");
            if (lastDotIndex != -1) {
                return url.substring(lastDotIndex + 1);
            }
        }
        return "jpg";
    }

    public static boolean isExistingDirectory(File dir) {
        return fileExists(dir) && dir.isDirectory();
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean pathExists(String path) {
        return fileExists(toFile(path));
    }

    public static boolean isPng(@Nullable String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".png");
    }

    public static boolean isSvg(@Nullable String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".svg");
    }

    public static boolean isTif(@Nullable String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".tif");
    }

    /**
     * Lists in pre-order: each entry is added before the contents of that subdirectory.
     */
    public static List<File> listFilesRecursive(File dir) {
        if (dir != null && isExistingDirectory(dir)) {
            List<File> files = new ArrayList<>();
            for (File file : dir.listFiles()) {
                files.add(file);
                if (file.isDirectory()) {
                    files.addAll(listFilesRecursive(file));
                }
            }
            return files;
        }
        return null;
    }

    /**
     * Non-recursive mode returns the immediate children only; an existing empty directory gives an
     * empty list.
     */
    @Nullable
    public static List<File> listFiles(File dir, boolean recursive) {
        if (recursive) {
            return listFilesRecursive(dir);
        }
        if (dir == null || !isExistingDirectory(dir)) {
            return null;
        }
        List<File> files = new ArrayList<>();
        Collections.addAll(files, dir.listFiles());
        return files;
    }
}
