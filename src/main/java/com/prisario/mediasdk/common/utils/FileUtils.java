package com.prisario.mediasdk.common.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File checks and copies used by the media engine and the editor.
 */
public class FileUtils {

    public static boolean exists(String path) {
        // Folders and empty files count as existing here; isFileValid and MediaFileUtils.exists
        // are stricter.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    /** True when the path names an existing, non-empty file. */
    public static boolean isFileValid(String path) {
        // A zero-byte file, such as one createFile has just made, is not valid.
        return exists(path) && new File(path).length() > 0;
    }

    public static boolean hasMinSize(File file, long minBytes) {
        // With minBytes 0 this only checks that the file exists.
        return file != null && file.exists() && file.length() >= minBytes;
    }

    /** Creates the file (and its parent folders) when missing; returns it. */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored. If it fails, createNewFile below throws and that is
            // logged.
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // The File is returned even when it could not be created, so callers must check that
            // it exists.
            LogUtil.e("FileUtils", "createFile " + path + ": " + e);
        }
        return file;
    }

    public static boolean deleteFile(String path) {
        // File.delete returns false for a missing file and for a folder that still has content.
        return path != null && new File(path).delete();
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Neither stream is closed here; the caller owns both.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    public static boolean copyFile(String from, String to) {
        return copyFile(from, to, true);
    }

    /** Copies from to to; with overwrite false a target that already has content is kept (an empty one, just created, is filled). */
    public static boolean copyFile(String from, String to, boolean overwrite) {
        if (!exists(from)) return false;
        File target = new File(to);
        // A missing target has length 0, so it is copied. With overwrite false, a target that
        // already has content counts as success without reading from.
        if (target.length() > 0 && !overwrite) return true;
        // createFile makes the parent folders, which FileOutputStream will not create.
        createFile(to);
        // FileOutputStream truncates the target, so nothing of a longer old file is left after the
        // copy.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.e("FileUtils", "copyFile " + from + " -> " + to + ": " + e);
            return false;
        }
    }

    public static String readAssetString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            // The whole asset is held in memory before decoding.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("FileUtils", "readAssetString " + name + ": " + e);
            // A missing or unreadable asset gives null instead of an exception.
            return null;
        }
    }

    /** True when the volume holding path has at least 100 MB free. */
    public static boolean hasEnoughSpace(String path) {
        File dir = new File(path);
        // StatFs needs a path that exists, so an output path not made yet is measured at its
        // nearest existing ancestor.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        // A relative path with no existing ancestor ends in null here.
        if (dir == null) return false;
        StatFs stat = new StatFs(dir.getPath());
        // 100 * 1024 * 1024 = 104,857,600 bytes, and the free space must be strictly more than
        // that.
        return stat.getAvailableBytes() > 100L * 1024 * 1024;
    }

    /** True when a width or height is missing (0 or less). */
    public static boolean isInvalidSize(int width, int height) {
        return width <= 0 || height <= 0;
    }

    /** Renames the file to path + extension and returns the new path (the old one if renaming fails). */
    public static String replaceExtension(String path, String extension) {
        // The extension is appended, not swapped, and must carry its own dot: "/v/a.mp4" + ".tmp"
        // gives "/v/a.mp4.tmp".
        String target = path + extension;
        return new File(path).renameTo(new File(target)) ? target : path;
    }

    /** Undoes replaceExtension: renames the file back without its last extension and returns that path. */
    public static String originalPath(String path) {
        int dot = path.lastIndexOf('.');
        // A dot at or before the last '/' lies in a folder name (or there is none), so "/a.b/c" is
        // returned unchanged.
        if (dot <= path.lastIndexOf('/')) return path;
        // This strips any last extension, not only one replaceExtension added: "/v/a.mp4.tmp"
        // gives "/v/a.mp4", but "/v/a.mp4" gives "/v/a".
        String target = path.substring(0, dot);
        return new File(path).renameTo(new File(target)) ? target : path;
    }
}
