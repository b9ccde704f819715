/*
 * Turns a picked Uri into a MediaEntity for an image (type 1), a video (type 2) or audio (type 3).
 * createEntityFromUri reads the MIME type, rewrites photo-picker Uris to MediaStore Uris, and then
 * hands off to getImageEntity, getVideoEntity or the audio path. Those first ask
 * resolveMediaEntity, which maps document, downloads and plain content Uris to a MediaStore query
 * through queryMediaEntity or queryAudioEntity. When no row or path comes back, they copy the
 * bytes into a project file and fill size, name and dimensions from that copy. Copy paths come
 * from MediaDataRepository's current project id.
 */
package com.prisario.videoeditor.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.FileUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import android.text.TextUtils;
import com.prisario.videoeditor.activity.EditorActivity;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.model.AsyncMediaScanTask;
import text.TextLayoutUtils;
import com.prisario.videoeditor.utils.TimeConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaEntityUtils {

    /**
     * Copies the audio behind the Uri into the current project's audio copy path and builds the
     * entity from that copy, not from the source Uri. It never returns null: if reading metadata
     * throws, the entity keeps whatever fields were set before the exception.
     */
    public static MediaEntity createAudioEntityFromUri(Context context, Uri uri) {
        String id = MediaDataRepository.getInstance().getProjectID();

        // 1、复制音频到项目对应的文件路径中
        String videoPath = PathUtils.getAudioCopyPath(id);
        com.prisario.videoeditor.utils.FileUtils.copyUriToFile(context, uri, videoPath);
        File file = new File(videoPath);



        // 2、获取音频信息

        MediaEntity mediaItem = new MediaEntity();
        // The retriever reads the copy through its file descriptor, and the finally block releases
        // it whether or not extraction succeeded.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try (FileInputStream inputStream = new FileInputStream(new File(videoPath).getAbsolutePath())) {
            mediaMetadataRetriever.setDataSource(inputStream.getFD());

            // A missing duration key leaves the duration unset; the later fields are still filled.
            String durationValue = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationValue != null) {
                mediaItem.setDuration(Long.parseLong(durationValue));
            }
            // dateModify records the import time, not the file's own timestamp.
            mediaItem.dateModify = System.currentTimeMillis();

            mediaItem.setTitle(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            if (mediaItem.title == null || mediaItem.title.isEmpty()) {
                // 从路径中获取文件名称
                mediaItem.setTitle(com.prisario.videoeditor.utils.FileUtils.getFileName(videoPath));
            }

            mediaItem.setPath(videoPath);
            if (videoPath != null) {
                // Size is kept as a decimal string of the copy's byte length, e.g. 348160 bytes
                // becomes "348160".
                mediaItem.size = (file.length() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaItem;
    }


    /**
     * Reads the first matching MediaStore row, using IMAGE_PROJECTION when isImage is true and
     * VIDEO_PROJECTION otherwise, so the fixed column indices below must follow the order of those
     * projections. A null or empty cursor yields an empty, non-null entity with no path, which
     * getImageEntity and getVideoEntity treat as not found and answer with a copy.
     */
    private static MediaEntity queryMediaEntity(boolean isImage, Context context, Uri uri, String selection, String[] selectionArgs) {
        ContentResolver contentResolver = context.getContentResolver();
        MediaEntity mediaItem = new MediaEntity();
        if (isImage) {
            try (Cursor cursor = contentResolver.query(uri, AsyncMediaScanTask.IMAGE_PROJECTION, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToNext()) {
                    mediaItem.id = cursor.getInt(0);
                    mediaItem.path = cursor.getString(1);
                    // A null size column becomes "0", so a matched row never leaves size null.
                    mediaItem.size = cursor.getString(2) == null ? "0" : (cursor.getString(2));
                    mediaItem.subscribeText = cursor.getString(3);
                    mediaItem.mimeType = cursor.getString(4);
                    mediaItem.type = 1;
                    // Images have no duration of their own, so each one gets the shared default
                    // still duration.
                    mediaItem.duration = TimeConstants.DEFAULT_IMAGE_DURATION;
                    mediaItem.title = cursor.getString(5);
                    mediaItem.bucketId = cursor.getInt(6);
                    mediaItem.bucketName = cursor.getString(7);
                    mediaItem.dateTaken = cursor.getLong(8);
                    mediaItem.dateAdd = cursor.getLong(9);
                    mediaItem.dateModify = cursor.getLong(10);
                    // A zero modification time falls back to the file's last-modified time, which
                    // is itself 0 when the file does not exist.
                    if (mediaItem.dateModify == 0 && mediaItem.path != null) {
                        mediaItem.dateModify = new File(mediaItem.path).lastModified(); // 文件最后编辑时间
                    }
                    // Width and height arrive as strings, and null becomes "0" before parsing.
                    mediaItem.width = Integer.valueOf((cursor.getString(11) == null ? "0" : cursor.getString(11)));
                    mediaItem.height = Integer.valueOf((cursor.getString(12) == null ? "0" : cursor.getString(12)));
                    mediaItem.rotation = cursor.getInt(13);
                    return mediaItem;
                }

            }
        } else {
            try (Cursor cursor = contentResolver.query(uri, AsyncMediaScanTask.VIDEO_PROJECTION, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    mediaItem.id = cursor.getInt(0);
                    mediaItem.path = cursor.getString(1);
                    // originPath and originDuration keep the source values alongside path and
                    // duration.
                    mediaItem.originPath = mediaItem.path;

                    mediaItem.size = cursor.getString(2) == null ? "0" : (cursor.getString(2));
                    mediaItem.duration = cursor.getLong(3);
                    mediaItem.originDuration = mediaItem.duration;

                    mediaItem.mimeType = cursor.getString(4);
                    mediaItem.type = 2;
                    mediaItem.title = cursor.getString(5);
                    // Columns 6, 7 and 13 are not read for videos, so the bucket fields and
                    // rotation stay as a new MediaEntity leaves them.
                    mediaItem.dateTaken = cursor.getLong(8);
                    mediaItem.dateAdd = cursor.getLong(9);
                    mediaItem.dateModify = cursor.getLong(10);

                    if (mediaItem.dateModify == 0 && mediaItem.path != null) {
                        mediaItem.dateModify = new File(mediaItem.path).lastModified(); // 文件最后编辑时间
                    }

                    mediaItem.width = Integer.parseInt(cursor.getString(11) == null ? "0" : (cursor.getString(11)));
                    mediaItem.height = Integer.parseInt(cursor.getString(12) == null ? "0" : (cursor.getString(12)));
                    return mediaItem;
                }
            }
        }
        return mediaItem;
    }

    /*
     * 将路径uri，改成路径。
     * */

    public static MediaEntity importImageEntity(Context context, Uri uri) {
        MediaEntity mediaItem = new MediaEntity();
        ContentResolver contentResolver = context.getContentResolver();
        File file = null;
        // Inside EditorActivity the copy goes under the current project id; from any other context
        // it goes under the fixed "google_photo_copy_out" id.
        String filePath = PathUtils.getMediaCopyPath(context instanceof EditorActivity ?
                MediaDataRepository.getInstance().getProjectID() : "google_photo_copy_out");
        file = new File(filePath);
        try {
            // createNewFile returns false without error when the file already exists, so the
            // stream below overwrites any earlier copy at the same path.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try (FileOutputStream fos = new FileOutputStream(file);
             InputStream is = contentResolver.openInputStream(uri)) {
            FileUtils.copyStream(is, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        mediaItem.path = file.getPath();


        // A null projection returns every column the provider offers, so each column is looked up
        // by name and may be missing (-1).
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int mTimeIndex = cursor.getColumnIndex("last_modified");

                // Without an _id column the id is the hash of the copy path. A numeric _id is
                // parsed, and a non-numeric or oversized one, e.g. "99999999999", falls back to
                // its string hash.
                if (idIndex == -1) {
                    mediaItem.id = String.valueOf(filePath).hashCode();
                } else {
                    String mediaId = cursor.getString(idIndex);
                    if (mediaId != null && TextUtils.isDigitsOnly(mediaId)) {
                        try {
                            mediaItem.id = Integer.valueOf(mediaId);
                        } catch (NumberFormatException e) {
                            mediaItem.id = mediaId.hashCode();
                        }
                    } else {
                        mediaItem.id = mediaId.hashCode();
                    }
                }

                if (sizeIndex == -1) {
                    mediaItem.size = String.valueOf(file.length());
                } else {
                    mediaItem.size = cursor.getString(sizeIndex);
                }
                if (nameIndex != -1) {
                    mediaItem.title = cursor.getString(nameIndex);
                } else {
                    mediaItem.title = file.getName();
                }
                // dateAdd takes the provider's last_modified value when it is offered, otherwise
                // the import time.
                if (mTimeIndex != -1) {
                    mediaItem.dateAdd = cursor.getLong(mTimeIndex);
                } else {
                    mediaItem.dateAdd = System.currentTimeMillis();
                }
            }
        }

        // The MIME type is a wildcard, not the real subtype.
        mediaItem.type = 1;
        mediaItem.duration = TimeConstants.DEFAULT_IMAGE_DURATION;
        mediaItem.mimeType = "image/*";
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header to fill outWidth and outHeight, so no pixel
        // memory is allocated even for large images.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        mediaItem.setWidth(options.outWidth);
        mediaItem.setHeight(options.outHeight);
        return mediaItem;
    }


    /*
     * 将路径uri，改成路径。
     * */
    public static MediaEntity importVideoEntity(Context context, Uri uri) {
        MediaEntity mediaItem = new MediaEntity();

        File file = null;
        String filePath = PathUtils.getMediaCopyPath(context instanceof EditorActivity ?
                MediaDataRepository.getInstance().getProjectID() : "google_photo_copy_out");
        file = new File(filePath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try (FileOutputStream fos = new FileOutputStream(file);
             InputStream is = context.getContentResolver().openInputStream(uri)) {
            FileUtils.copyStream(is, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        mediaItem.path = file.getPath();


        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int nameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int mTimeIndex = cursor.getColumnIndex("last_modified");

                if (idIndex == -1) {
                    mediaItem.id = String.valueOf(filePath).hashCode();
                } else {
                    String mediaId = cursor.getString(idIndex);
                    if (mediaId != null && TextUtils.isDigitsOnly(mediaId)) {
                        try {
                            mediaItem.id = Integer.valueOf(mediaId);
                        } catch (NumberFormatException e) {
                            mediaItem.id = mediaId.hashCode();
                        }
                    } else {
                        mediaItem.id = mediaId.hashCode();
                    }
                }

                if (sizeIndex == -1) {
                    mediaItem.size = String.valueOf(file.length());
                } else {
                    mediaItem.size = cursor.getString(sizeIndex);
                }
                if (nameIndex != -1) {
                    mediaItem.title = cursor.getString(nameIndex);
                } else {
                    mediaItem.title = file.getName();
                }
                if (mTimeIndex != -1) {
                    mediaItem.dateAdd = cursor.getLong(mTimeIndex);
                } else {
                    mediaItem.dateAdd = System.currentTimeMillis();
                }
            }
        }
        mediaItem.type = 2;
        mediaItem.mimeType = "video/*";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String ext = null;
        try {
            retriever.setDataSource(filePath);
            // These reads run in order inside one try: if duration is missing, parseLong throws
            // and width, height and extension are all skipped, leaving ext null.
            mediaItem.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            mediaItem.setWidth(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            mediaItem.setHeight(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            // The extension comes from the container MIME type, e.g. video/mp4 gives mp4.
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With an extension known, the copy is renamed to carry it, e.g. the copy path plus
        // ".mp4", and path points at the renamed file; otherwise path stays without an extension.
        if (ext != null) {
            File rename = new File(file.getAbsolutePath() + "." + ext);
            file.renameTo(rename);
            mediaItem.path = rename.getAbsolutePath();
        }

        return mediaItem;
    }


    // 将路径转化为uri
    public static Uri pathToUri(Context context, String filePath) {
        if (filePath == null) {
            return null;
        }
        Uri uri;
        final File file = new File(filePath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return uri;
    }

    /**
     * Returns only the top-level part of the row's MIME type, e.g. "image/jpeg" gives "image".
     * Returns null when the provider gives no row or no MIME column.
     */
    public static String getMediaType(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                int typeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                if (typeIndex == -1) {
                    return null;
                }
                return cursor.getString(typeIndex).split("/")[0];
            }
        }
        return null;
    }


    /**
     * Only the image, video and audio kinds are handled; any other type, or any exception along
     * the way, yields null.
     */
    public static MediaEntity createEntityFromUri(final Context context, Uri uri) {

        try {
            final String mediaType = getMediaType(context, uri);
            // 1、把系统照片选择器的uri转换为媒体库的uri
            if ("media".equals(uri.getAuthority()) && uri.getPath().contains("com.android.providers.media.photopicker")) {
                // The media id is the last path segment, e.g. a picker path ending in "/42" gives
                // "42". It is then appended to the external Images or Video collection Uri.
                String mediaId = uri.getPath().split("/")[uri.getPath().split("/").length - 1];
                if ("image".equals(mediaType)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        uri =  MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL,
                                Long.valueOf(mediaId));
                    } else {
                        uri =  ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                , Long.valueOf(mediaId));
                    }
                } else {
                    // Any non-image type from the picker, including null, is treated as video
                    // here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL, Long.valueOf(mediaId));
                    } else {
                        uri =  ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.valueOf(mediaId));
                    }
                }
            }

            // The checks run in the order image, video, audio, so a Uri that passes the image test
            // never reaches the video test.
            if (uri.getPath().contains("content://media/external/images/media") || "image".equals(mediaType)) {
                return getImageEntity(context, uri);
            }

            if (uri.getPath().contains("content://media/external/video/media") || "video".equals(mediaType)) {
                return getVideoEntity(context, uri);
            }

            if ("audio".equals(mediaType)) {
                // Audio first tries a MediaStore lookup; a null result means no row was found, so
                // the audio is copied into the project instead.
                MediaEntity mediaItem = resolveMediaEntity(context, 3, uri);
                if (mediaItem == null) {
                    return createAudioEntityFromUri(context, uri);
                }
                return mediaItem;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first row of AUDIO_PROJECTION into a new entity, or returns null when the Uri is
     * null, no row matches or reading throws. A stored duration of 0 is replaced by one measured
     * from the file path. pinyinChar keeps the first character of getPinyin's result only when it
     * is an uppercase A to Z, e.g. a leading "M" gives 'M' and a leading "3" gives '#'.
     */
    public static MediaEntity queryAudioEntity(Context context, Uri uri, String selection, String[] selectionArgs) {
        MediaEntity mediaItem = null;
        ContentResolver contentResolver = context.getContentResolver();
        if (null == contentResolver || null == uri) {
            return mediaItem;
        }
        try (Cursor cursor = contentResolver.query(uri, AsyncMediaScanTask.AUDIO_PROJECTION, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {

                mediaItem = new MediaEntity();
                mediaItem.path = cursor.getString(0);
                mediaItem.size = cursor.getString(1) == null ? "0" : (cursor.getString(1));
                mediaItem.duration = cursor.getLong(2);
                if (mediaItem.duration == 0) {
                    mediaItem.duration = ClickUtils.getDuration(mediaItem.path);
                    LogUtil.i("ContentDataLoadTask", "mediaItem.duration:" + mediaItem.duration);
                }
                mediaItem.id = cursor.getInt(3);
                mediaItem.bucketId = cursor.getInt(4);
                mediaItem.mimeType = cursor.getString(5);
                mediaItem.title = cursor.getString(6);

                mediaItem.isMusic = 1;
                mediaItem.dateModify = cursor.getLong(7);
                mediaItem.type = 3;

                // '#' is the default bucket and stays when getPinyin returns an empty result.
                mediaItem.pinyinChar = '#';
                String prefix = TextLayoutUtils.getPinyin(mediaItem.title);
                if (!ArrayUtils.isEmpty(prefix)) {
                    char str = prefix.charAt(0);
                    mediaItem.pinyinChar = str;
                    if (str < 'A' || str > 'Z') {
                        mediaItem.pinyinChar = '#';
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(MediaEntityUtils.class, "Error---Media Error");
        }
        return mediaItem;
    }

    /**
     * Tries MediaStore first. A null entity, or one with no path as queryMediaEntity gives for no
     * match, triggers a copy via importImageEntity, which may itself return null.
     */
    public static MediaEntity getImageEntity(Context context, Uri uri) {
        MediaEntity mediaItem = resolveMediaEntity(context, 1, uri);
        // 查询不到或者获取不到path时，复制一份图片
        if ((mediaItem == null || mediaItem.path == null)) {
            mediaItem = importImageEntity(context, uri); // 把图片复制一份
        }
        return mediaItem;
    }

    /**
     * Uses the same lookup-then-copy order as getImageEntity, but returns null at once for a null
     * Uri or a missing ContentResolver.
     */
    public static MediaEntity getVideoEntity(Context context, Uri uri) {

        if (context.getContentResolver() == null || uri == null) {
            return null;
        }

        MediaEntity mediaItem = resolveMediaEntity(context, 2, uri);
        if ((mediaItem == null || mediaItem.path == null)) {
            mediaItem = importVideoEntity(context, uri); // 把视频复制一份
        }

        return mediaItem;
    }


    /**
     * Returns the document id column of the first row, or null when the provider gives no row.
     */
    public static String queryDocumentId(ContentResolver contentResolver, Uri uri) {
        try (Cursor cursor = contentResolver.query(uri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(0);
            }
        }
        return null;
    }


    /**
     * Maps a Uri to a MediaStore row for the given type (1 image, 2 video, 3 audio), sending audio
     * to queryAudioEntity and the others to queryMediaEntity. Returns null when the Uri is neither
     * a document Uri nor a content Uri.
     */
    public static MediaEntity resolveMediaEntity(Context context, int type, Uri uri) {
        MediaEntity mediaItem = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 1、downloads的uri
            if (com.prisario.videoeditor.utils.FileUtils.isDownloadsDocument(uri)) {
                // Downloads document ids come in two shapes: "msf:123" selects _id 123 in the
                // external Files collection, while a bare number such as "57" is appended to the
                // public downloads Uri.
                String documentId = DocumentsContract.getDocumentId(uri);
                String toParse = documentId.split(":")[0];
                if ("msf".equals(toParse)) {
                    Uri videoURI = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        videoURI = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                    } else {
                        videoURI = MediaStore.Files.getContentUri("external");
                    }
                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{documentId.split(":")[1]};
                    if (type == 3) {
                        mediaItem = queryAudioEntity(context, videoURI, selection, selectionArgs);
                    } else {
                        mediaItem = queryMediaEntity(type == 1, context,
                                videoURI, selection, selectionArgs);
                    }
                } else {
                    // A non-numeric id makes Long.valueOf throw; the exception is caught and
                    // mediaItem stays null.
                    try {
                        final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(toParse));
                        if (type == 3) {
                            mediaItem = queryAudioEntity(context, contentUri, null, null);
                        } else {
                            mediaItem = queryMediaEntity(type == 1, context,
                                    contentUri, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 2、其他
            } else {
                String id = null;
                if (com.prisario.videoeditor.utils.FileUtils.isMediaDocument(uri)) {
                    // A media document id such as "image:88" keeps only the part after the last
                    // colon, "88".
                    id = DocumentsContract.getDocumentId(uri);
                    id = id.split(":")[id.split(":").length - 1];
                } else {
                    id = queryDocumentId(context.getContentResolver(), uri);
                }
                // Only all-digit ids can match _id; anything else returns null, so the caller
                // falls back to copying.
                if (id == null || !TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                Uri dataUri = null;
                if (type == 1) {
                    dataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (type == 2) {
                    dataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (type == 3) {
                    dataUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = MediaStore.MediaColumns._ID + "=?";
                String[] selectionArgs = new String[]{id};

                if (type == 3) {
                    mediaItem = queryAudioEntity(context, dataUri, selection, selectionArgs);
                } else {
                    mediaItem = queryMediaEntity(type == 1, context, dataUri, selection, selectionArgs);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is queried directly, with no selection, and its first row is
            // read.
            if (type == 3) {
                mediaItem = queryAudioEntity(context, uri, null, null);
            } else {
                mediaItem = queryMediaEntity(type == 1, context, uri, null, null);
            }
        }
        return mediaItem;
    }

    /**
     * Returns the duration in milliseconds reported by MediaMetadataRetriever. Returns 0 when the
     * path cannot be opened or carries no duration, because parsing a null value throws and the
     * exception is caught.
     */
    public static long getDurationFromPath(String path) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(path);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return duration;
    }
}
