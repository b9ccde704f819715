package com.prisario.videoeditor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded material archives (themes, stickers, gifs).
 */
public class ZipUtils {

    /** Extracts every entry of the zip into the folder (created when missing). */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        // The trailing separator stops a sibling folder that shares the prefix, such as "dest2",
        // from passing the check.
        String destCanonical = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Entries that would land outside the folder ("../") are skipped.
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // Archives may list files without entries for their folders.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // A file already at that path is overwritten.
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // The read stops at the end of the current entry, so each file gets only its
                    // own bytes.
                    while ((n = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** True when the file is a zip archive that opens and lists its entries. */
    public static boolean isValid(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file)) {
            // Opening the archive is the real test. Any zip that opens passes, even an empty one.
            return zip.size() >= 0;
        } catch (IOException e) {
            return false;
        }
    }
}
