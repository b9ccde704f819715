package com.prisario.videoeditor.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The editor's file helpers: the engine's checks and copies (inherited) plus uris, the media
 * store, bitmaps and the list of exported videos.
 */
public class FileUtils extends com.prisario.mediasdk.common.utils.FileUtils {

    /** Creates the file; with recreate an existing file is deleted first, so it starts empty. */
    public static File createFile(String path, boolean recreate) {
        File file = new File(path);
        // Only a plain file is deleted; a folder at the path stays.
        if (recreate && file.isFile()) {
            file.delete();
        }
        return createFile(path);
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a folder that is not empty; the result is
        // that of the top file alone.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // Lowercasing with Locale.ROOT lets "CLIP.MP4" match "mp4" in every locale; a path with no
        // dot gives "".
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isMp3(String path) {
        return "mp3".equals(extension(path));
    }

    /**
     * True when an audio file cannot be cut by copying its stream into the .m4a cut file, i.e. it
     * is not mp3, aac, m4a or mp4 audio.
     */
    public static boolean needReencode(String path) {
        String ext = extension(path);
        // A null path or a path with no extension counts as needing re-encoding.
        return !("mp3".equals(ext) || "aac".equals(ext) || "m4a".equals(ext) || "mp4".equals(ext));
    }

    /** Where downloaded music is kept: a relative path under the music folder, a url by its file name. */
    public static String toLocalPath(String path) {
        if (path == null) {
            return null;
        }
        // Examples: an https url ending in "/x/song.mp3" gives MUSIC_DIR + "song.mp3";
        // "/pop/a.mp3" gives MUSIC_DIR + "pop/a.mp3".
        if (path.startsWith(PathUtils.MUSIC_DIR)) {
            return path;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return PathUtils.MUSIC_DIR + Uri.parse(path).getLastPathSegment();
        }
        return PathUtils.MUSIC_DIR + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /** Copies what the uri points at into the file at path; false when the uri cannot be read. */
    public static boolean copyUriToFile(Context context, Uri uri, String path) {
        // The target is recreated before the uri is opened, so on failure it may remain empty or
        // partly written.
        File file = createFile(path, true);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A content uri other apps can open for the file (the app's file provider), else a file uri. */
    public static Uri getFileUri(Context context, String mimeType, File file) {
        try {
            // The authority must match the provider declared for the app; a file outside its
            // configured paths makes this throw, and the file uri is used instead.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    /** Writes the bitmap as PNG, or as JPEG when the path ends in .jpg/.jpeg. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        String ext = extension(path);
        Bitmap.CompressFormat format = "jpg".equals(ext) || "jpeg".equals(ext)
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(createFile(path, true))) {
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Lets the media store read the file, so galleries list it. */
    public static void scanFile(Context context, String path) {
        if (path == null) {
            return;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        // The application context keeps the scan from holding an activity; an unknown extension
        // passes no MIME type.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                mime == null ? null : new String[]{mime}, null);
    }

    public static void scanMedia(String path) {
        scanFile(MyApplication.getInstance(), path);
    }

    public static void notifyFileChanged(String path) {
        scanMedia(path);
    }

    /** Adds an exported video to the media store when it is not listed there yet. */
    public static void addToMediaStore(Context context, String path) {
        if (!exists(path)) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // Looking the path up by the DATA column first keeps a second row for the same file
            // out of the store.
            try (android.database.Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return;
                }
            }
            File file = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.SIZE, file.length());
            // The media store keeps DATE_MODIFIED in seconds, hence the division of the
            // millisecond time.
            values.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Removes a deleted file's rows from the media store. */
    public static void notifyFileRemoved(Context context, String path) {
        try {
            // The Files table holds every media kind, so the rows go whatever type the file was.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The mp4 videos in the folder as entities (path, title, size, date, duration, size in pixels). */
    public static List<MediaEntity> getVideoEntities(String dir) {
        List<MediaEntity> list = new ArrayList<>();
        // A null folder, or one that cannot be listed, gives an empty list.
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            // Only files whose extension is mp4, in any case, are listed; subfolders are skipped.
            if (!file.isFile() || !"mp4".equals(extension(file.getName()))) {
                continue;
            }
            MediaEntity entity = new MediaEntity();
            entity.path = file.getAbsolutePath();
            entity.originPath = entity.path;
            entity.title = file.getName();
            entity.size = String.valueOf(file.length());
            entity.type = 2;
            entity.mimeType = "video/mp4";
            entity.dateModify = file.lastModified();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(entity.path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Missing metadata gives 0; an unreadable file leaves the fields at their
                // defaults, and the entity is still listed.
                entity.duration = duration == null ? 0 : Long.parseLong(duration);
                entity.width = width == null ? 0 : Integer.parseInt(width);
                entity.height = height == null ? 0 : Integer.parseInt(height);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // release() can throw IOException, so it has its own catch, and it runs
                    // whether or not reading worked.
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Copied after the try, so originDuration equals duration even when reading failed.
            entity.originDuration = entity.duration;
            list.add(entity);
        }
        return list;
    }
}
