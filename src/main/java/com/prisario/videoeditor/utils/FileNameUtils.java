package com.prisario.videoeditor.utils;

import java.io.File;

/**
 * File names from paths.
 */
public class FileNameUtils {

    /** The last path element, e.g. "clip.mp4" for "/a/b/clip.mp4". */
    public static String getFileName(String path) {
        // A null path gives null instead of throwing.
        return path == null ? null : new File(path).getName();
    }
}
