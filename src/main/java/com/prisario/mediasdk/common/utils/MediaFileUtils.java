package com.prisario.mediasdk.common.utils;

import java.io.File;

/**
 * Checks on media file paths handed between the screens.
 */
public final class MediaFileUtils {

    private MediaFileUtils() {
    }

    /** True when path names an existing, non-empty file. */
    public static boolean exists(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(normalizePath(path));
        // isFile rejects folders and the length check rejects empty files, unlike
        // FileUtils.exists.
        return file.isFile() && file.length() > 0;
    }

    /** The plain file path: a "file://" prefix is removed and ".." and "." steps are resolved. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String p = path.startsWith("file://") ? path.substring("file://".length()) : path;
        // normalize works on the text alone, without following links: "/a/./b/../c" gives "/a/c".
        return new File(p).toPath().normalize().toString();
    }
}
