/*
 * Measures files and folders in bytes, walking folders recursively, and formats the count in
 * 1024-based units with US digits.
 */
package com.prisario.videoeditor.utils;

import java.io.File;
import java.util.Locale;

/**
 * File sizes in bytes and as short text ("856KB", "12.5MB").
 */
public class FileSizeUtils {

    /** Size in bytes; a folder counts everything in it; 0 when missing. */
    public static long getFileSize(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        // listFiles gives null when a folder cannot be listed, so that folder adds nothing.
        if (children != null) {
            for (File child : children) {
                total += getFileSize(child);
            }
        }
        return total;
    }

    public static String formatFileSize(long bytes) {
        // Example: 1000 stays "1000B", 2048 gives "2KB", and 5242880 gives "5.0MB".
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.0fKB", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024 * 1024));
    }

    public static String formatFileSize(String path) {
        // A null path formats as "0B".
        return formatFileSize(path == null ? 0L : getFileSize(new File(path)));
    }

    public static String getFileSizeText(String path) {
        return formatFileSize(path);
    }
}
