package com.prisario.mediasdk.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Folder and media-library helpers of the video tools: make and delete folders, name a file, and
 * let the media library know about a new file.
 */
public class FileHelper {

    /** Deletes the folder with everything in it; true when nothing is left. */
    public static boolean deleteFolder(String path) {
        if (path == null) return false;
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        // listFiles returns null for a plain file or a folder it cannot read, so those go straight
        // to the delete below.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's result is ignored here: if a child remains, the parent's delete fails,
                // and that failure is what gets returned.
                deleteRecursively(child);
            }
        }
        // A path that is already gone counts as deleted.
        return !file.exists() || file.delete();
    }

    /** Makes the folder and its parents when missing. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        // isDirectory comes first because mkdirs returns false for a folder that already exists. A
        // plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The file name of the path, without its folder. */
    public static String getFileName(String path) {
        if (path == null) return null;
        return new File(path).getName();
    }

    /** Adds the file to the media library, so galleries and pickers list it. */
    public static void scanFile(Context context, String path) {
        if (context == null || path == null) return;
        // The scan runs asynchronously and no callback is given, so the file may not be listed yet
        // when this returns.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
